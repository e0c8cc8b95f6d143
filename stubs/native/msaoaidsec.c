/* Stand-in for the MSA SDK's native library: empty, so that System.loadLibrary("msaoaidsec") succeeds. */
