package com.talravo.smartboxgravity;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.andengine.engine.Engine;
import org.andengine.opengl.view.RenderSurfaceView;

/**
 * Process-wide singleton holding the banner and interstitial; initAdMob must run before any other
 * method, since every method dereferences context.
 */
public class AdMob
{

    private static final AdMob INSTANCE = new AdMob();
    private InterstitialAd interstitial;
    private AdView adView;
    private MainActivity context;
    private RenderSurfaceView mRenderSurfaceView;
    private Engine mEngine;
    /**
     * showBanner records what the game wants and loadedBanner what the ad SDK delivered; the
     * banner becomes visible only when both are true, whichever happens second. The game thread
     * sets showBanner and the UI thread loadedBanner, so both are volatile: each sees the other's
     * write.
     */
    private volatile boolean showBanner = false;
    private volatile boolean loadedBanner = false;

    public static AdMob getInstance()
    {
        return INSTANCE;
    }

    public void initAdMob(final MainActivity context, final RenderSurfaceView mRenderSurfaceView, final Engine mEngine)
    {
        this.context = context;
        this.mRenderSurfaceView = mRenderSurfaceView;
        this.mEngine = mEngine;
        // Both flags are reset so a re-initialised activity starts with a hidden, not-yet-loaded
        // banner.
        showBanner = false;
        loadedBanner = false;
    }

    /**
     * Replaces the activity's content view with a frame holding the activity's render surface
     * plus the banner on top, so it must run after the base class has built that surface.
     */
    public void loadBanner()
    {
        //Create parent
        FrameLayout mainLayout = new FrameLayout(context);
        final FrameLayout.LayoutParams parentLayoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.FILL);

        //Create adView
        final FrameLayout.LayoutParams adViewLayoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
        adView = new AdView(context);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.BANNER);

        // Starts hidden so nothing shows until showBanner and onAdLoaded have both happened.
        adView.setVisibility(View.GONE);
        adView.setBackgroundColor(0x00000000);
        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();

                // To display the ad view on the screen when ad has loaded.
                context.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        // The flag is set on the UI thread, the same thread that makes the view
                        // visible.
                        loadedBanner = true;
                        if (showBanner)
                        {
                            adView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        adView.refreshDrawableState();

        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        adView.loadAd(adRequest);
        // Layer types exist only above API level 10; software layering keeps the banner drawing
        // over the GL surface.
        if (Build.VERSION.SDK_INT > 10)
        {
            adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        //Move the activity's surface view into the new layout, so the activity's pause and
        //resume still reach the surface on screen
        ((ViewGroup) mRenderSurfaceView.getParent()).removeView(mRenderSurfaceView);

        FrameLayout.LayoutParams surfaceViewLayoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        surfaceViewLayoutParams.gravity = Gravity.CENTER;
        mainLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);
        // Added after the surface so the banner is drawn above the game.
        mainLayout.addView(adView, adViewLayoutParams);

        context.setContentView(mainLayout, parentLayoutParams);
    }

    public void showBanner()
    {
        showBanner = true;
        // If the ad has not loaded yet, only the flag is set and onAdLoaded will show it later.
        if (loadedBanner)
        {
            // To display the ad view on the screen when ad has loaded.
            context.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void hideBanner()
    {
        showBanner = false;
        // Hiding needs no loaded check; setting GONE on a hidden view does nothing.
        context.runOnUiThread(new Runnable()
        {
            public void run()
            {
                adView.setVisibility(View.GONE);
            }
        });
    }

    public void initInterstitialAd()
    {
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        interstitial.loadAd(adRequest);
    }

    /**
     * Does nothing when no interstitial is ready; callers get no signal either way.
     */
    public void showInterstitialAd()
    {
        context.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (interstitial.isLoaded())
                {
                    interstitial.show();
                    //after showing, load the next ad
                    initInterstitialAd();
                }
            }
        });
    }

}
