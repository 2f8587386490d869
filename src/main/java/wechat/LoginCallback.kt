package wechat

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import user.UserPrefs
import java.io.IOException

/**
 * Reads the app server's answer to a WeChat sign-in code, stores the user and ends the sign-in.
 * Failure codes: 1 the request failed, 2 the answer is unreadable, 3 the server refused.
 */
class LoginCallback(private val sdk: WeChatSdk) : Callback {
    override fun onFailure(call: Call, e: IOException) = sdk.notifyLoginResult(1)

    override fun onResponse(call: Call, response: Response) {
        if (!response.isSuccessful) return sdk.notifyLoginResult(1)
        val json = try {
            JSONObject(response.body!!.string())
        } catch (e: Exception) {
            return sdk.notifyLoginResult(2)
        }
        val user = json.optJSONObject("result")
        if (json.optInt("ret") != 200 || user == null) return sdk.notifyLoginResult(3)
        UserPrefs.getInstance().saveLogin(
            user.optString("token"), user.optString("name"), user.optString("headUrl"),
            user.optBoolean("vip"), user.optString("vipAvailTime", "0")
        )
        sdk.notifyLoginResult(WeChatSdk.LOGIN_OK)
    }
}
