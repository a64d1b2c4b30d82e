/*
 * Handles payment result messages on the handler's thread. A message with what 1 carries the raw
 * result string in obj, which PayResult parses. Status "9000" opens the success screen with the
 * event id and closes the pay screen. The sign-check failure status shows the check-failed dialog,
 * and any other status shows its code. Other message types go only to the base handler.
 */
package com.taltaro.gao.view.yun2;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.taltaro.gao.pay.DialogUtil;
import com.taltaro.gao.pay.PayResult;
import com.taltaro.gao.view.main.R;

class PayResultHandler extends Handler {
  final NGO_Package_Ticket_Pay2 host;

  PayResultHandler(NGO_Package_Ticket_Pay2 paramNGO_Package_Ticket_Pay2) {
    host = paramNGO_Package_Ticket_Pay2;
  }

  public void handleMessage(Message msg) {
    try {
      String str;
      // An obj that is not a String throws here; the outer catch only prints it, so no dialog
      // appears.
      str = (String) msg.obj;
      switch (msg.what) {
      // 支付结果
      case 1: {
        try {
          PayResult payResult = new PayResult(str);
          String resultStatus = payResult.getResultStatus();
          // 判断resultStatus 为9000则代表支付成功
          if (resultStatus.equals("验签失败")) {
            // 错误提示
            DialogUtil.showDialog(host, "提示",
                   host.getResources().getString(R.string.check_sign_failed), android.R.drawable.ic_dialog_alert);
          } else if (resultStatus.equals("9000")) {
            Intent intent = new Intent(host, NGO_Package_Ticket_PaySuccess3.class);
            intent.putExtra("eventid", host.eventId);
            host.startActivity(intent);
            host.finish();
            host.overridePendingTransition(R.anim.dock_right_enter,
                    R.anim.activity_close_exit);
          } else {
            DialogUtil.showDialog(host, "提示", "支付失败。交易状态码:"
                    + payResult.getStatusCode(), R.drawable.infoicon);
          }
        } catch (Exception e) {
          e.printStackTrace();
          // If parsing or showing a dialog throws, the raw result string is shown to the user
          // instead.
          DialogUtil.showDialog(host, "提示", str, R.drawable.infoicon);
        }
      }
      }
      super.handleMessage(msg);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
