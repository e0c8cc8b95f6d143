/*
 * Reports the result of a scan-triggered payment against its qrId: code 0 reports "1", and any
 * other code reports "0".
 */
package com.elvano.sdk.platform;

import com.elvano.sdk.platform.request.PayRequester;
import com.elvano.sdk.platform.callback.PayCallback;
import com.elvano.sdk.platform.common.config.ConfigManager;
import com.elvano.sdk.platform.common.util.QrErrorInfo;
import com.elvano.sdk.platform.common.util.ReportManager;

class ScanResultPayCallback implements PayCallback {

    final String qrId;

    final SdkManager manager;

    ScanResultPayCallback(SdkManager manager, String qrId) {
        this.manager = manager;
        this.qrId = qrId;
    }


    @Override
    public void payResult(int code, String msg, String orderId) {
        if (code == 0) {
            PayRequester.reportScanResult(qrId,"1");
        } else {
            PayRequester.reportScanResult(qrId,"0");
            // A failure also sends a QrErrorInfo through ReportManager under the configured app
            // id. The qrId, order id and message are folded into its extra text, so the report can
            // be traced back to the scan.
            QrErrorInfo qrErrorInfo = new QrErrorInfo();
            qrErrorInfo.setType("scan");
            qrErrorInfo.setSource("server");
            qrErrorInfo.setOwner("developer");
            qrErrorInfo.setCode("100087");
            qrErrorInfo.setMessage("扫描二维码返回失败");
            qrErrorInfo.setDetail("扫描二维码返回失败，");
            qrErrorInfo.setFlag("0");
            qrErrorInfo.setExtra("失败详情： qr_id：【"+qrId+"】，orderId：【"+orderId+"】,msg：【"+msg+"】");
            ReportManager.getInstance().report(ConfigManager.getInstance().getAppId(),qrErrorInfo);
        }
    }
}
