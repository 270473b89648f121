/*
 * Robolectric tests of the photo gallery. The album list sends link albums to the browser and
 * photo albums to a grid, which loads photos in pages of six as it is scrolled to its end. The
 * grid keeps the loaded photos in the application's albumSelected list. The photo pager and the
 * carousel read that list, plus the picked index and album name from their intent. Other checks
 * cover an empty album, sharing and saving a photo, and the grid's date headers.
 */
package com.raltazo.kids.gallery;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.digitalaria.gama.carousel.Carousel;
import com.raltazo.kids.AppTest;
import com.raltazo.kids.CustomActivity;
import com.raltazo.kids.R;
import com.raltazo.kids.common.ConstantStrings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GalleryTest extends AppTest {

    @Test
    public void albumsListThenLinkAlbumsOpenTheBrowserAndAlbumsTheGrid() throws Exception {
        signIn(PARENT, PHONE);
        final GalleryAlbumActivity albums = start(GalleryAlbumActivity.class);
        final ListView list = (ListView) albums.findViewById(R.id.listalbums);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Four albums are expected; the fourth is a link album.
                return list.getAdapter() != null && list.getAdapter().getCount() == 4;
            }
        });
        View blog = list.getAdapter().getView(3, null, list);
        // A link album shows no photo count, and its thumbnail opens its URL with ACTION_VIEW.
        assertEquals("", text(blog, R.id.tvPhotoCount));
        blog.findViewById(R.id.imgalbumthumb).performClick();
        Intent browser = nextStarted(albums);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://blog.sunnydays.example.org/butterflies", browser.getDataString());

        View spring = list.getAdapter().getView(0, null, list);
        // A photo album shows its count in brackets: 14 photos for album 501.
        assertEquals("(14)", text(spring, R.id.tvPhotoCount));
        spring.findViewById(R.id.imgalbumthumb).performClick();
        Intent open = nextStarted(albums);
        assertEquals(501, open.getIntExtra(ConstantStrings.INTENT_KEY_ALBUM_ID, 0));

        final GalleryAlbumDetailsActivity details = start(GalleryAlbumDetailsActivity.class, open);
        final GridView grid = (GridView) details.findViewById(R.id.gridview);
        // page 1 of 6 photos, then scrolling to the end asks for pages 2 and 3 (the last two)
        for (final int shown : new int[]{6, 12, 14}) {
            // From the second page on, selecting the last cell scrolls the grid to its end, which
            // asks for the next page.
            if (shown > 6)
                grid.setSelection(grid.getAdapter().getCount() - 1);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // albumSelected is the shared list each loaded page is appended to.
                    return app().albumSelected != null && app().albumSelected.size() == shown;
                }
            });
        }
        // a page that arrives twice adds nothing the second time
        details.loadNextPhotosData(2);
        // The progress bar hiding marks the repeated request as done; the size must still be 14
        // afterwards.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return details.findViewById(R.id.pbRetrievingData).getVisibility() == View.GONE;
            }
        });
        assertEquals(14, app().albumSelected.size());

        // a long press on the first photo, below its date header's row, opens the carousel on it
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, grid.getNumColumns(), 0);
        Intent carousel = nextStarted(details);
        assertEquals(CarouselActivity.class.getName(), carousel.getComponent().getClassName());
        assertEquals(0, carousel.getIntExtra(ConstantStrings.INTENT_KEY_SELECTED_IMAGE, -1));
        assertEquals("Spring outing", carousel.getStringExtra(ConstantStrings.INTENT_KEY_ALBUM_NAME));
    }

    @Test
    public void anAlbumWithNoPhotosFetchedOrCachedShowsNoData() throws Exception {
        signIn(PARENT, PHONE);
        // Album 999 has no photos on the service or in the cache, so the no-data view must appear.
        Intent unknown = new Intent(app(), GalleryAlbumDetailsActivity.class).putExtra(ConstantStrings.INTENT_KEY_ALBUM_ID, 999);
        final GalleryAlbumDetailsActivity details = start(GalleryAlbumDetailsActivity.class, unknown);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return details.findViewById(R.id.nodata).getVisibility() == View.VISIBLE;
            }
        });
    }

    /** The album as the grid hands it over: photos 01 to 03. */
    private void albumSelected() {
        // Three photos whose big-photo file names run from photo01.png to photo03.png, each with a
        // description that names its number.
        List<GalleryPhotoBean> photos = new ArrayList<GalleryPhotoBean>();
        for (int i = 1; i <= 3; i++) {
            GalleryPhotoBean photo = new GalleryPhotoBean();
            photo.bigPhoto = "http://service.example/CareService/images/photo0" + i + ".png";
            photo.description = "photo " + i;
            photos.add(photo);
        }
        app().albumSelected = photos;
    }

    private static Intent showing(Class<?> screen, int photo) {
        // The intent carries the picked photo's index and the album name, which the screen shows
        // as its title.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(ConstantStrings.INTENT_KEY_SELECTED_IMAGE, photo)
                .putExtra(ConstantStrings.INTENT_KEY_ALBUM_NAME, "Spring outing");
    }

    private void assertSharesAnImage(CustomActivity activity) throws Exception {
        activity.findViewById(R.id.btn_top_share).performClick();
        // The send intent is wrapped in EXTRA_INTENT of the started intent, as in a chooser, so it
        // is unwrapped before it is checked.
        Intent share = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void photoPagerMovesByArrowsSharesAndSavesThePhoto() throws Exception {
        albumSelected();
        GalleryPhotoActivity photos = start(GalleryPhotoActivity.class, showing(GalleryPhotoActivity.class, 1));
        GalleryViewPager pager = (GalleryViewPager) photos.findViewById(R.id.vp_photos);
        assertEquals("Spring outing", text(photos.getWindow().getDecorView(), R.id.tv_top_title));
        assertEquals(1, pager.getCurrentItem());
        View second = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        // Index 1 is the second photo, so its page shows "photo 2".
        assertEquals("photo 2", text(second, R.id.tvday));
        second.findViewById(R.id.btnright).performClick();
        assertEquals(2, pager.getCurrentItem());
        View last = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        // The last photo hides its right arrow, and its left arrow steps back.
        assertEquals(View.GONE, last.findViewById(R.id.btnright).getVisibility());
        last.findViewById(R.id.btnleft).performClick();
        assertEquals(1, pager.getCurrentItem());

        assertSharesAnImage(photos);
        // The shared photo is saved under its own file name, photo02.png, in the ICare folder on
        // external storage.
        final File saved = new File(Environment.getExternalStorageDirectory(), "ICare/photo02.png");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Picasso hands over its loads in timed batches
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                return saved.exists();
            }
        });
    }

    @Test
    public void carouselCentresThePickedPhotoAndSharesIt() throws Exception {
        albumSelected();
        CarouselActivity carousel = start(CarouselActivity.class, showing(CarouselActivity.class, 1));
        Carousel photos = (Carousel) carousel.findViewById(R.id.carousel);
        assertEquals("Spring outing", text(carousel.getWindow().getDecorView(), R.id.tv_top_title));
        // The carousel centres on index 1, and the child at 1 is tagged with that index.
        assertEquals(1, photos.getCenterPosition());
        assertEquals(1, photos.getChildAt(1).getTag());
        assertSharesAnImage(carousel);

        app().albumSelected = null;
        // With no album in the application, the carousel finishes at once.
        assertTrue(start(CarouselActivity.class, showing(CarouselActivity.class, 1)).isFinishing());
    }

    private static Date daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        // The same time of day, the given number of days earlier, on the default calendar.
        day.add(Calendar.DAY_OF_YEAR, -days);
        return day.getTime();
    }

    @Test
    public void gridHeadersSayTodayYesterdayTheWeekdayOrTheDate() {
        GalleryAlbumActivity activity = start(GalleryAlbumActivity.class);
        SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        List<GalleryPhotoBean> photos = new ArrayList<GalleryPhotoBean>();
        // Dates 0, 0, 1, 6 and 7 days back expect Today twice, Yesterday, a weekday name for six
        // days and the full dd/MM/yyyy date for seven.
        for (int days : new int[]{0, 0, 1, 6, 7}) {
            GalleryPhotoBean photo = new GalleryPhotoBean();
            photo.date = date.format(daysAgo(days));
            photos.add(photo);
        }
        String[] headers = {"Today", "Today", "Yesterday",
                new SimpleDateFormat("EEEE", Locale.getDefault()).format(daysAgo(6)), date.format(daysAgo(7))};
        GalleryAlbumDetailsAdapter adapter = new GalleryAlbumDetailsAdapter(activity, photos);
        for (int i = 0; i < headers.length; i++)
            assertEquals(headers[i], text(adapter.getHeaderView(i, null, new FrameLayout(activity)), R.id.tvPhotosHeader));
        // Two photos from the same day share a header id, so they fall under one header.
        assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
    }
}
