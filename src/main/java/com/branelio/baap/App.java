/*
 * Runs once at process start, before any activity opens. It starts the Mobile Ads SDK and
 * registers the one notification channel the app posts to. Channel setup depends on the Android
 * version, so on older versions only the ads start-up runs.
 */
package com.branelio.baap;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class App extends Application
{

    /**
     * Id the channel is registered under; a notification must carry this same id to appear through
     * the channel.
     */
    public static final String CHANNEL_1_ID="channel1";

    @Override
    public void onCreate() {
        super.onCreate();


        MobileAds.initialize(this,getString(R.string.ad_app_id));
        MobileAds.initialize(this,new OnInitializationCompleteListener(){
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        createNotificationChannels();

    }

    private void createNotificationChannels()
    {
        // NotificationChannel exists only from API 26 onward, so older versions skip channel setup
        // entirely rather than call a class they lack.
        if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.O)
        {
            NotificationChannel channel1=new NotificationChannel
                    (
                            CHANNEL_1_ID,
                            "Channel 1",
                            NotificationManager.IMPORTANCE_HIGH
                    );
            channel1.setDescription("This is Channel 1");
            NotificationManager manager=getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel1);
        }
    }
}
