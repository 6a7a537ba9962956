/*
 * Checks UnityPlayerActivity and its App against the ads library under Robolectric. A
 * MockWebServer answers by path: /json as the address look-up, /app as the form post, and other
 * paths from files under stubs/data, with the status made switchable. Both base addresses point at
 * the mock before the activity is built, and GameHost.settle waits for fetches and main-thread
 * work.
 */
package com.quaralix.Circle.ColorHole3d;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.adsmanager.ads.InitServer;
import com.ralberex.adsmanager.ads.helper.UserUniqueID;
import com.ralberex.adsmanager.ads.model.AdsCounterItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** The game's calls, with a MockWebServer as the address look-up and, from stubs/data, the ads server. */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * The dispatcher reads this on each request, so a test can edit it before the look-up is
     * triggered.
     */
    private String lookup = "{'ip': '1.2.3.4', 'city': 'C', 'region': 'R', 'country': 'ZZ', 'loc': '1,2', 'org': 'O'}";
    /**
     * Replaces every live in a served settings file; a test sets moved before CallServer.
     */
    private String status = "live";
    private UnityPlayerActivity activity;

    @Before
    public void start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                try {
                    // /json gives the look-up and /app an empty 200. Files under /apps/ come as
                    // text with address and status rewritten, other paths as raw bytes such as
                    // images, and a missing file gives 404.
                    return path.equals("/json") ? new MockResponse().setBody(lookup)
                            : path.equals("/app") ? new MockResponse()
                            : path.startsWith("/apps/") ? new MockResponse().setBody(Files.readString(Paths.get("stubs/data" + path))
                                    .replace("http://127.0.0.1:8186/", server.url("/").toString()).replace("live", status))
                            : new MockResponse().setBody(new Buffer().write(Files.readAllBytes(Paths.get("stubs/data" + path))));
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        // Set before the activity is built, so its first requests already reach the mock.
        System.setProperty("adsmanager.server", server.url("/").toString());
        System.setProperty("ipinfo.url", server.url("/").toString());
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @After
    public void stop() throws IOException {
        server.shutdown();
    }

    private static View content() {
        // The latest dialog's top content view, such as an interstitial's ad box or a house ad's
        // frame.
        return ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    private String opened() {
        // Takes the next started intent; with none it fails on null.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    private HttpUrl nextPost() throws InterruptedException {
        RecordedRequest request;
        do {
            // Skips the look-up and file requests until the post to /app; after five seconds
            // without one, takeRequest gives null and the test fails.
            request = server.takeRequest(5, TimeUnit.SECONDS);
        } while (!request.getPath().equals("/app"));
        // The form body is read as a URL query: kota=C&negara=ZZ gives C for queryParameter kota.
        return HttpUrl.get("http://post/?" + request.getBody().readUtf8());
    }

    /** CallServer, its consent question answered, and the settings come. */
    private Dialog callServer(int answer) throws InterruptedException {
        // CallServer first shows the consent question as the latest dialog; settle then lets the
        // settings fetch finish after the answer.
        activity.CallServer();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        consent.getButton(answer).performClick();
        GameHost.settle();
        return consent;
    }

    @Test
    public void startsFromTheManifestWithTheUnityViewUnderTheBanners() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(UnityPlayerActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup().get();

        assertTrue(activity.getApplication() instanceof App);
        ViewGroup unity = activity.findViewById(R.id.unity_player_layout);
        assertSame(unity, activity.mUnityPlayer.getParent());
        ViewGroup root = (ViewGroup) unity.getParent();
        // A higher child index draws later, so the banner container is above the Unity view.
        assertTrue(root.indexOfChild(activity.findViewById(R.id.rel_banner)) > root.indexOfChild(unity));
    }

    @Test
    public void getGdevnameFillsTheCounterItemAndPostsTheAppDataWithOneSerial() throws InterruptedException {
        App app = (App) activity.getApplication();
        app.getGdevname("Studio");
        // The look-up and post run off the test thread; nextPost waits on the mock's request log.
        HttpUrl post = nextPost();

        AdsCounterItem item = InitServer.getAdsCounterItem();
        // Each getter of the shared counter item is checked against the look-up fields, the SDK
        // level, app version, name and package, the given name and the install's UUID.
        assertEquals(Arrays.asList("1.2.3.4", "C", "R", "ZZ", "1,2", "O",
                        String.valueOf(Build.VERSION.SDK_INT), "1.0", "Game", app.getPackageName(), "Studio",
                        UserUniqueID.id(app)),
                Arrays.asList(item.getIp(), item.getCity(), item.getRegion(), item.getCountry(), item.getLocation(),
                        item.getIsp(), item.getOs(), item.getAppVersion(), item.getAppName(), item.getPackageName(),
                        item.getCompanyName(), item.getUniqueID()));
        assertEquals(14, post.querySize());
        assertEquals(Arrays.asList("C", "ZZ", "Studio", item.getUniqueID(), "1.08"),
                Arrays.asList(post.queryParameter("kota"), post.queryParameter("negara"), post.queryParameter("name_godev"),
                        post.queryParameter("serial"), post.queryParameter("Lib_version")));
        // A second call posts again with the same serial, as the id is kept per install.
        app.getGdevname("Studio");
        assertEquals(item.getUniqueID(), nextPost().queryParameter("serial"));
    }

    @Test
    public void aLookUpWithoutRegionStoresAndPostsNothing() throws InterruptedException {
        lookup = lookup.replace("'region': 'R',", "");
        ((App) activity.getApplication()).getGdevname("Studio");
        GameHost.settle();

        // Without region the look-up is the only request, so nothing is posted, and the counter
        // item keeps no IP.
        assertEquals(1, server.getRequestCount());
        assertNull(InitServer.getAdsCounterItem().getIp());
    }

    @Test
    public void movedSettingsShowADialogThatStaysAndOpensTheNewApp() throws InterruptedException {
        status = "moved";
        // The text is given before CallServer; the moved dialog opens after the unanswered consent
        // and so is the latest.
        activity.getTextAntiBadai("Moved: get the new one");
        activity.CallServer();
        GameHost.settle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Moved: get the new one", ((TextView) dialog.findViewById(android.R.id.message)).getText());
        assertNotNull(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click opened the new app, yet the dialog stays up.
        assertTrue(dialog.isShowing());
        assertEquals("market://details?id=com.quaralix.Circle.ColorHole3d.next", opened());
    }

    @Test
    public void liveSettingsShowNoDialogAndRateOpensThisAppsStorePage() throws InterruptedException {
        callServer(AlertDialog.BUTTON_POSITIVE);
        // With live status the only dialog was the consent, now dismissed by its answer.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.ShowRateApp();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.quaralix.Circle.ColorHole3d", opened());
    }

    @Test
    public void consentIsAskedOnceWithThePrivacyPolicyAndNoMakesAdsNonPersonalised() throws InterruptedException {
        activity.getPrivacyPolicyUrl("https://studio.example/privacy");
        Dialog consent = callServer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(((TextView) consent.findViewById(android.R.id.message)).getText().toString()
                .contains("https://studio.example/privacy"));
        // A second CallServer asks nothing: the first consent is still the latest dialog.
        activity.CallServer();
        GameHost.settle();
        assertSame(consent, ShadowDialog.getLatestDialog());

        activity.ShowBannersAD();
        // No gave npa=1, which the stub banner shows as non-personalised.
        assertEquals("Ad ca-app-pub-0000000000000000/1000000001 (non-personalised)",
                ((TextView) ((ViewGroup) activity.findViewById(R.id.rel_banner)).getChildAt(0)).getText());
    }

    @Test
    public void theBannerSitsAtTheBottomAndTheLoadedInterstitialShows() throws InterruptedException {
        callServer(AlertDialog.BUTTON_POSITIVE);
        activity.ShowBannersAD();
        RelativeLayout banners = activity.findViewById(R.id.rel_banner);
        assertEquals("Ad ca-app-pub-0000000000000000/1000000001 (personalised)", ((TextView) banners.getChildAt(0)).getText());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banners.getChildAt(0).getLayoutParams();
        // A non-zero rule means it is set, so the activity asked for position 1.
        assertNotEquals(0, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        activity.loadInterstitialsAD();
        // Shown straight after loading, as the stub interstitial is ready at once.
        activity.ShowInterstitialsAD();
        assertEquals("Ad ca-app-pub-0000000000000000/1000000002 (personalised)", ((TextView) content()).getText());
    }

    @Test
    public void houseAdsShowOnceLoadedAndTakeTurns() throws InterruptedException {
        Dialog consent = callServer(AlertDialog.BUTTON_POSITIVE);
        activity.ShowInterstitialsCP();
        // Before any load there is no picture, so no dialog opens and the consent stays latest.
        assertSame(consent, ShadowDialog.getLatestDialog());

        activity.LoadInterstitialsCP();
        GameHost.settle();
        activity.ShowInterstitialsCP();
        // In the content, child 0 is the picture, which opens the first entry's link, and child 1
        // is Close.
        Dialog full = ShadowDialog.getLatestDialog();
        ((ViewGroup) content()).getChildAt(0).performClick();
        assertEquals("market://details?id=com.example.house.one", opened());
        ((ViewGroup) content()).getChildAt(1).performClick();
        assertFalse(full.isShowing());

        // The second load takes the next entry in turn, here shown as the small dialog.
        activity.LoadInterstitialsCP();
        GameHost.settle();
        activity.ShowInterstitialsCPmini();
        assertTrue(ShadowDialog.getLatestDialog() != full && ShadowDialog.getLatestDialog().isShowing());
        ((ViewGroup) content()).getChildAt(0).performClick();
        assertEquals("market://details?id=com.example.house.two", opened());
    }
}
