/*
 * Gates the game behind a one-time consent dialog. onCreate reads two options from this activity's
 * manifest meta-data, then checks a stored flag. If consent was already given, it launches the
 * game activity. Otherwise it shows a non-cancelable dialog whose body is a WebView holding either
 * the built-in HTML text or a remote page. onClick stores the acceptance and launches the game on
 * the positive button, or finishes on the negative one. The setter and getter share the flag
 * through the "PlayerPrefs" preferences file.
 */
package com.zenretia.privacyactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PrivacyActivity extends Activity implements DialogInterface.OnClickListener {
    /**
     * These defaults hold only if the meta-data lookup throws; otherwise the manifest values
     * replace them, and a missing boolean key reads as false.
     */
    boolean useLocalHtml = true;
    String privacyUrl = "http://privacy.example/ys4.html";
    final String htmlStr = "欢迎使用本游戏，在使用本游戏前，请您充分阅读并理解<a href=\"http://privacy.example/ys4.html\">《隐私政策》</a>各条\n"+
            "款，了解我们对于个人信息的处理规则和权限申请的目的，特别提醒您注意前述协议中关于\n"+
            "我们免除自身责任，限制您的权力的相关条款及争议解决方式，司法管辖等内容。我们将严\n"+
            "格遵守相关法律法规和隐私政策以保护您的个人隐私。为确保您的游戏体验，我们会向您申请以下必要权限，您可选择同意或者拒绝，拒绝可能会导致无法进入本游戏。同时，我们会根据本游戏中相关功能的具体需要向您申请非必要的权限，您可选择同意或者拒绝，拒绝可能会导致部分游戏体验异常。其中必要权限包括：设备权限(必要)：读取唯一设备标识 (AndroidID、mac)，生成帐号、保存和恢复游戏数据，识别异常状态以及保障网络及运营安全。存储权限(必要)：访问您的存储空间，以便使您可以下载并保存内容、图片存储及上传、个人设置信息缓存读写、系统及日志文件创建。\n";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // GET_META_DATA is required, or ActivityInfo.metaData is not filled in.
            ActivityInfo ai = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            useLocalHtml = ai.metaData.getBoolean("useLocalHtml");
            privacyUrl = ai.metaData.getString("privacyUrl");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // On first launch no flag is stored, the getter returns false, and the dialog is shown.
        if (GetPrivacyAccept()) {
            EnterUnityActivity();
        }else {
            ShowPrivacyDialog();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                SetPrivacyAccept(true);
                EnterUnityActivity();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                finish();
                break;
        }
    }

    private void ShowPrivacyDialog(){
        WebView wv = new WebView(this);
        if(useLocalHtml){
            wv.loadDataWithBaseURL(null,htmlStr, "text/html", "UTF-8",null);
        }else {
            wv.loadUrl(privacyUrl);
            // Keeps link navigation inside this WebView rather than handing it to another app, and
            // reloads the page on a load error.
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    view.reload();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Because the dialog is not cancelable, back presses and outside taps can't dismiss it, so
        // the only ways out are the two buttons handled in onClick.
        builder.setCancelable(false);
        builder.setView(wv);
        builder.setTitle("用户隐私政策");
        builder.setNegativeButton("拒绝", this);
        builder.setPositiveButton("同意", this);
        builder.create().show();
    }

    private void EnterUnityActivity(){
        Intent intent = new Intent();
        // The target activity is resolved by class name only.
        intent.setClassName(this, "com.unity3d.player.UnityPlayerActivity");
        startActivity(intent);
        // Finished so that back in the game exits instead of returning to this empty screen.
        finish();
    }

    private void SetPrivacyAccept(boolean accept){
        // Uses the same file and key that GetPrivacyAccept reads; apply updates memory at once and
        // writes to disk in the background.
        SharedPreferences prefs = getSharedPreferences("PlayerPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("PrivacyAccepted",accept);
        editor.apply();
    }

    private boolean GetPrivacyAccept(){
       // The false default makes a missing flag count as not accepted.
       return getSharedPreferences("PlayerPrefs", MODE_PRIVATE).getBoolean("PrivacyAccepted",false);
    }
}
