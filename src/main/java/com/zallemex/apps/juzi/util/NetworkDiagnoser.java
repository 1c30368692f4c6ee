/*
 * Runs a network diagnosis and uploads a report. startDiagnosis resets the shared report and
 * progress and records device, carrier and DHCP details. runPingAnimation then pings each host in
 * turn on a background thread, appends the output and animates a percentage text. After the last
 * ping the report is written to result.txt, zipped to result.zip in the files directory and
 * uploaded; success calls the listener and failure re-enables the text view and shows the message,
 * both on the UI thread. All state lives on the shared instance and is reset at each start, so a
 * run must finish before another begins.
 */
package com.zallemex.apps.juzi.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.biz.dialog.OrangeDialogFragment;
import com.zallemex.framework.util.CacheManager;
import com.zallemex.framework.util.ShellUtils;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.framework.zip.ZipUtils;
import com.zallemex.library.network.ResponseCallback;
import com.zallemex.library.network.util.MacAddressUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public  class NetworkDiagnoser{

    private static NetworkDiagnoser instance;
    // ping命令
    String[] pingCommands= new String[]{
            "ping -c 5 api.app.sample-host.example",
            "ping -c 5 images11.app.sample-host.example",
            "ping -c 5 m.sample-host.example",
            "ping -c 5 d.sample-host.example"
    };
    Random random = new Random();
    /**
     * With progress 42 the text ends in "42%"; %% prints a literal percent sign.
     */
    private String progressFormat = "橘子君正在努力检查中...%d%%";

    DiagnosisCallback listener;
    private String reportHeader = "";

    public static NetworkDiagnoser getInstance() {
        if (instance == null) {
            instance = new NetworkDiagnoser();
        }
        return instance;
    }

    /**
     * Replaced on each startDiagnosis and appended to from the ping threads.
     */
    private StringBuilder reportBuilder = new StringBuilder(reportHeader);
    /**
     * The last animated value, used as the start value of the next step's animator so the count
     * never jumps back.
     */
    private int progress = 0;
    /**
     * Index into pingCommands; advanced only when a step's animation ends.
     */
    private int pingIndex = 0;

    private void runPingAnimation(final FragmentActivity activity, final TextView textView){
        final String cmd = pingCommands[pingIndex];

        // Step i animates to i*25 plus 0 to 24, so step 2 ends between 50 and 74 and the last step
        // ends at 99 or below.
        final ValueAnimator animator = ValueAnimator.ofInt(progress,pingIndex * 25 + randomOffset());
        animator.setDuration(900);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animated value is an Integer and is read back through its string form.
                progress = Integer.valueOf(valueAnimator.getAnimatedValue().toString());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(String.format(progressFormat, progress));
                    }
                });
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart( Animator animator) {

            }

            @Override
            public void onAnimationEnd( Animator animator) {
                // The next ping starts only after this animation ends, so steps run strictly one
                // after another.
                pingIndex++;
                if (pingIndex < pingCommands.length) {
                    runPingAnimation(activity, textView);
                } else {
                    //本地保存文件
                    final File result = new File(activity.getFilesDir()+File.separator+"result.txt");
                    ArrayList<File> results = new ArrayList<>();
                    results.add(result);
                    final File resultZip = new File(activity.getFilesDir()+ File.separator+"result.zip");
                    CacheManager.writeString(result,reportBuilder.toString(),false);
                    try {
                        // A zip failure is only printed; the upload below still sends whatever
                        // result.zip holds.
                        ZipUtils.zip(results,resultZip);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    // The zip file is sent as the request body with content type application/zip.
                    ApiConfig.getApiService().uploadNetworkCheck(RequestBody.create(MediaType.parse("application/zip"),resultZip)).enqueue(new ResponseCallback<Object>() {
                        @Override
                        public void onSuccess( Object object) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onDone();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure( int code,  final String msg) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The report was not uploaded: a tap runs the diagnosis again.
                                    textView.setClickable(true);
                                    ToastUtil.show(activity, msg);
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onAnimationCancel( Animator animator) {

            }

            @Override
            public void onAnimationRepeat( Animator animator) {

            }
        });
        // ping blocks for several seconds, so it runs off the UI thread; the animator starts on
        // the UI thread only after the output is appended, so each step's count moves once its
        // ping has finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                appendPingResult(cmd);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        animator.start();
                    }
                });
            }
        }).start();
    }

    private int randomOffset() {
        // 0 to 24 inclusive, keeping each step's target below the next step's base.
        return random.nextInt(25);
    }

    public void startDiagnosis(final FragmentActivity activity, final TextView textView) {
        if (MacAddressUtils.isNetworkAvailable(activity)) {
            textView.setClickable(false);
            reportHeader ="";
            reportBuilder = new StringBuilder(reportHeader);
            progress = 0;
            pingIndex = 0;
            // Shows 0% right away, before the first ping has produced any output.
            textView.setText(String.format(progressFormat, progress));
            reportBuilder.append("Phone Model:"+CommonUtils.getPhoneModel()+"\n");
            reportBuilder.append("System Version:"+CommonUtils.getSystemVersion()+"\n");
            reportBuilder.append("SDK Version:"+CommonUtils.getSdkVersion()+"\n");
            // The version is a fixed string, not read from the package.
            reportBuilder.append("App Version:1.0.1\n");
            // No newline follows the carrier name, so the DHCP text starts on the same line.
            reportBuilder.append("运营商:" + MacAddressUtils.getCarrierName(activity));
            WifiManager wifiManager = (WifiManager)activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager!=null){
                DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                reportBuilder.append(dhcpInfo.toString()+"\n");
            }

            // Posted to the view's queue, so the first step begins after this method returns.
            textView.post(new Runnable() {
                @Override
                public void run() {
                    runPingAnimation(activity, textView);
                }
            });
        } else {
            // 提醒用户打开网络
            OrangeDialogFragment fragment = OrangeDialogFragment.newInstance("温馨提示", "橘子君发现你没有打开网络哦", "去打开", "取消");
            fragment.setOnClickListener( new OrangeDialogFragment.OnDialogClickListener(){
                @Override
                public void onClick( int index) {
                    // Index 0 opens the system settings screen; any other index just closes the
                    // dialog.
                    if (index == 0) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        activity.startActivityForResult(intent, 0);
                    }
                }
            });

            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (!(fragment instanceof DialogFragment)) {
                fragment.show(fragmentManager, "dialog");
            } else {
                VdsAgent.showDialogFragment((DialogFragment) fragment, fragmentManager, "dialog");
            }
        }
    }

    private void appendPingResult( String cmd) {
        // Each output line of the command is appended with its own newline.
        List<String> results = ShellUtils.execCommand(cmd);
        for (int i = 0; i < results.size(); i++) {
            String line = results.get(i);
            reportBuilder.append(line+"\n");
        }
    }

    public void setListener( DiagnosisCallback callback) {
        // Holds one listener; a new call replaces the old one, and null is allowed since it is
        // checked before use.
        listener = callback;
    }

    public interface DiagnosisCallback {
        void onDone();
    }
}
