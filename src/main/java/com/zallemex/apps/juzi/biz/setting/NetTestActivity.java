/*
 * Shows a network check screen with two separate checks. The test button prints device details and
 * DHCP info. A background thread then runs five shell commands in turn, appending each output line
 * to the result view and stepping the bar and button label through 25, 50, 75, 90 and 100 percent
 * via the UI thread. Tapping the title hands the activity and title view to the shared
 * NetworkDiagnoser and updates the title on its callback.
 */
package com.zallemex.apps.juzi.biz.setting;

import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.dialog.OrangeDialogFragment;
import com.zallemex.apps.juzi.util.NetworkDiagnoser;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ShellUtils;
import com.zallemex.framework.util.DoubleClickGuard;

import java.util.List;

public class NetTestActivity extends ToolbarActivity {

    /**
     * Bound from the design library's title id, not the app's own R, matching the binding class.
     */
    @BindView(android.support.design.R.id.title)
    TextView title;

    @BindView(R.id.btn_test_net)
    Button testView;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.result)
    TextView resultView;

    public static void launch(Context context){
        context.startActivity(new Intent(context, NetTestActivity.class));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_net_test;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 一键诊断: pings the servers and uploads the report (/explore/network/check).
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkDiagnoser.getInstance().setListener(new NetworkDiagnoser.DiagnosisCallback() {
                    @Override
                    public void onDone() {
                        // Runs when the diagnoser calls back, and makes the title clickable again.
                        title.setText("诊断完成，报告已上传");
                        title.setClickable(true);
                    }
                });
                NetworkDiagnoser.getInstance().startDiagnosis(NetTestActivity.this, title);
            }
        });
    }


    @OnClick(R.id.btn_test_net)
    void test(){
        // Acts as a guard: during a run the label shows a percentage, so taps do nothing until the
        // last step restores the idle label.
        if(testView.getText().equals("开始检测")){
            resultView.setText("");
            resultView.append("Phone Model:" +  DoubleClickGuard.getPhoneModel() +"\n");
            resultView.append("System Version:" +  DoubleClickGuard.getSystemVersion()+"\n");
            resultView.append("SDK Version:" +  DoubleClickGuard.getSdkVersion()+"\n");
            resultView.append("App Version:" + "1.0.1\n");
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // getSystemService may return null, in which case the DHCP details are left out.
            if(wifiManager != null){
                DhcpInfo info = wifiManager.getDhcpInfo();
                resultView.append(info.toString());
            }
            testView.setText("已完成5%");
            progressBar.setProgress(5);
            // Shell commands block, so they run off the UI thread; each view change they cause is
            // posted back with runOnUiThread.
            new Thread(runDig).start();
        }
    }


    // Runs the network diagnostics one by one in the background and reports progress on the UI thread
    Runnable runDig = new Runnable() {
        @Override
        public void run() {
            // Each progress post is queued after the output lines of its command, and posts run in
            // order, so the bar advances only after those lines appear.
            outputResult(resultView, "curl -I images.service.example");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(25);
                    testView.setText("已完成25%");
                }
            });

            outputResult(resultView, "ping -c 5 api.service.example");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(50);
                    testView.setText("已完成50%");
                }
            });

            outputResult(resultView, "ping -c 5 d.service.example");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(75);
                    testView.setText("已完成75%");
                }
            });

            outputResult(resultView, "ping -c 5 images.service.example");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(90);
                    testView.setText("已完成90%");
                }
            });

            outputResult(resultView, "ping -c 5 m.service.example");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(100);
                    testView.setText("开始检测");
                    // Showing a dialog can throw, for example after the activity's state has been
                    // saved; the exception is only printed, so the reset above still holds.
                    try {
                        DialogFragment dialog = OrangeDialogFragment.newInstance("温馨提示", "恭喜，检测完成！", "知道了");
                        FragmentManager manager = getSupportFragmentManager();
                        dialog.show(manager, "test_dialog");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    private void outputResult(final TextView output, String cmd){
        // Runs on the background thread, so the command's full output is gathered before any of it
        // is posted.
        List<String> info = ShellUtils.execCommand(cmd);
        for(int i=0;i<info.size();i++){
            // Copied into a final local because the posted Runnable captures it; each line becomes
            // one append plus a newline.
            final String line = info.get(i);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    output.append(line + "\n");
                }
            });
        }
    }

    /**
     * Formats an int ip address as a dotted string, lowest byte first.
     */
    public static String parseIp(int ip){
        StringBuilder sb = new StringBuilder();
        sb.append(ip & 0xFF).append('.');
        sb.append((ip >> 8) & 0xFF).append('.');
        sb.append((ip >> 16) & 0xFF).append('.');
        sb.append((ip >> 24) & 0xFF);
        return sb.toString();
    }

    @Override
    public String getBarTitle() {
        return "网络检测";
    }
}
