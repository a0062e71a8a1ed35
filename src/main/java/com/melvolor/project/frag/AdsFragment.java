/*
 * Shows one ad for three seconds, then posts FinishAds so another component can move on. onCreate
 * reads the AdsBean argument and creates the countdown; onCreateView binds the views, loads the
 * image and starts the countdown. FinishAds is posted when the countdown ends, when skip is
 * tapped, or when the web page opened by tapping the image returns.
 */
package com.melvolor.project.frag;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvolor.platform.R;
import com.melvolor.platform.base.BaseFragment;
import com.melvolor.platform.widget.WebHelper;
import com.melvolor.project.bean.AdsBean;
import com.melvolor.project.event.FinishAds;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

public class AdsFragment extends BaseFragment {
    @Bind(R.id.ads_img)
    ImageView ads_img;

    @Bind(R.id.ads_bt)
    Button skip;

    @Bind(R.id.ads_text)
    TextView time;

    private AdsBean ads;

    private AdsCountDown timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counts down 3000 ms and ticks about every 1000 ms.
        timer = new AdsCountDown(3 * 1000, 1000);
        // Needs an argument bundle with an AdsBean under "ads"; without it this line throws.
        ads = (AdsBean) this.getArguments().getSerializable("ads");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ads, null);
        ButterKnife.bind(this, view);
        Picasso.with(mContext).load(ads.img_url).into(ads_img);
        ads_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopped so the ad does not close behind the web page; onActivityResult closes it
                // on return.
                timer.cancel();
                WebHelper.toWebActivity(AdsFragment.this, ads.url.web_url, REQUEST_FOR_WEB);
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timer.cancel();
                EventBus.getDefault().post(new FinishAds());
            }
        });
        timer.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The countdown ends with its view, so it writes to no released view and posts no FinishAds.
        timer.cancel();
        super.onDestroyView();
    }

    private class AdsCountDown extends CountDownTimer {
        public AdsCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division: 2400 ms left shows "2s".
            time.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Ticks can stop above zero, so the final value is set here.
            time.setText("0s");
            EventBus.getDefault().post(new FinishAds());
        }
    }

    /**
     * Request code that lets onActivityResult recognise the return from the web page.
     */
    private int REQUEST_FOR_WEB = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a plain back press, ends the ad.
        if (requestCode == REQUEST_FOR_WEB) {
            EventBus.getDefault().post(new FinishAds());
        }
    }
}
