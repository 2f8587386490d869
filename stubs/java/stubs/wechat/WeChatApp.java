// STAND-IN for the WeChat app's sign-in and pay answers to the real WeChat SDK; see the class comment.
package stubs.wechat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import stubs.server.AppServer;

/**
 * STAND-IN for the WeChat app (not the real one). It answers a request that the real WeChat SDK
 * sent to WeChat the way WeChat does: an Intent to the app's wxapi entry activity, signed with the
 * SDK's own checksum so the SDK's handleIntent takes it. Sign-in answers with a one-time code
 * (refused if setSignInAccepted(false)); pay answers UNPAID (the user left the pay page) unless
 * a test's own call setPaid(true) says otherwise. packageInfo() is WeChat as the host installs it.
 */
public final class WeChatApp {
    public static final String PACKAGE = "com.tencent.mm";
    private static final String ENTRY = "com.cynodex.wx_pay.photowidgets.magicwidgets.wxapi.";
    private static boolean paid;
    private static boolean signInAccepted = true;

    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void setSignInAccepted(boolean value) {
        signInAccepted = value;
    }

    public static PackageInfo packageInfo() {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        return info;
    }

    /** WeChat's answer to request, an Intent the SDK started towards WeChat. */
    public static Intent answer(Context context, Intent request) {
        Bundle extras = request.getExtras();
        BaseResp resp;
        String entry;
        if (extras.getInt("_wxapi_command_type") == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Req req = new SendAuth.Req(extras);
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.state = req.state;
            if (signInAccepted) {
                auth.code = "wx-code-" + System.nanoTime();
                AppServer.WECHAT_CODES.add(auth.code);
            } else {
                auth.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
            }
            resp = auth;
            entry = "WXEntryActivity";
        } else {
            PayReq req = new PayReq();
            req.fromBundle(extras);
            PayResp pay = new PayResp();
            pay.prepayId = req.prepayId;
            pay.extData = req.extData;
            pay.errCode = paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
            resp = pay;
            entry = "WXPayEntryActivity";
        }
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        int sdkVersion = extras.getInt("_mmessage_sdkVersion");
        String content = "weixin://sendresp?from=" + PACKAGE;
        return new Intent().setClassName(context.getPackageName(), ENTRY + entry).putExtras(bundle)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", PACKAGE)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, PACKAGE))
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }
}
