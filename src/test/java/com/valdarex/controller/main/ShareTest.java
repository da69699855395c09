/*
 * Drives the share-target activity with send intents under Robolectric and checks where the shared
 * text and images end up. Each test builds an intent with share and starts the share activity with
 * start. When a memo screen should open, editor follows the share's started intent, and save
 * stores the memo and reads it back with Memo.load. Shared images come from provide, which writes
 * real JPEG bytes from image to disk and serves them through the shadow content resolver, so the
 * copied file can be compared byte for byte.
 */
package com.valdarex.controller.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import app.common.R;
import app.lib.core.device.Permissions;
import app.common.core.data.memo.Memo;
import app.common.core.data.memo.SubmemoData;
import app.common.core.data.memo.submemo.PhotoData;
import app.common.ui.editor.submemo.view.TextSubmemo;
import app.core.lib.list.model.item.ContentItem;

import com.valdarex.controller.config.AmznConfigActivity;
import com.valdarex.controller.memo.AmznMemoActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Issue 7: sharing text and images into the app through AmznShareActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Before
    public void grantStorage() {
        // Every test starts with storage granted, and the denial test below revokes the same
        // permissions to reach the other branch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.STORAGE);
    }

    @Test
    public void sharedTextWithASubjectBecomesANewMemo() throws Exception {
        Intent intent = share(Intent.ACTION_SEND, "text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, "Trip").putExtra(Intent.EXTRA_TEXT, "Bring the map");
        // The subject maps to the memo's title and EXTRA_TEXT to its first item, and both hold
        // before any save happens.
        AmznMemoActivity editor = editor(intent);
        assertEquals("Trip", editor.getMemo().getTitle());
        assertEquals("Bring the map", ((TextSubmemo) editor.getItems().get(0)).getText());

        save(editor);
        AmznMainLauncherActivity main = Robolectric.buildActivity(AmznMainLauncherActivity.class).setup().get();
        ListView recent = (ListView) main.findViewById(R.id.lstRecentMemos);
        // Row 0 of the recent list is the month title, so row 1 is the newest memo, the one just
        // saved.
        assertEquals("Trip", ((ContentItem) recent.getAdapter().getItem(1)).row.title);
    }

    @Test
    public void aSharedImageBecomesAPhotoItem() throws Exception {
        // The colour only makes each image's bytes differ, and the bytes are kept to compare with
        // the stored copy.
        byte[] image = image(0xffff0000);
        Intent intent = share(Intent.ACTION_SEND, "image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, provide("beach.jpg", image));
        ArrayList<PhotoData> photos = photos(save(editor(intent)));
        assertEquals(1, photos.size());
        String[] paths = photos.get(0).getPaths();
        // The stream is copied into the cache directory's amzn folder under the URI's last
        // segment, so images/beach.jpg becomes <cache>/amzn/beach.jpg, and the copy holds exactly
        // the shared bytes.
        assertEquals(new File(RuntimeEnvironment.getApplication().getCacheDir(), "amzn/beach.jpg").getPath(), paths[0]);
        assertArrayEquals(image, Files.readAllBytes(new File(paths[0]).toPath()));
    }

    @Test
    public void severalSharedImagesBecomePhotoItems() throws Exception {
        ArrayList<Uri> uris = new ArrayList<>(Arrays.asList(
                provide("one.jpg", image(0xff00ff00)), provide("two.jpg", image(0xff0000ff))));
        Intent intent = share(Intent.ACTION_SEND_MULTIPLE, "image/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        ArrayList<PhotoData> photos = photos(save(editor(intent)));
        assertEquals(2, photos.size());
        // Photo items keep the order of the URIs in EXTRA_STREAM, with one.jpg first and two.jpg
        // second.
        assertTrue(photos.get(0).getPaths()[0].endsWith("amzn/one.jpg"));
        assertTrue(photos.get(1).getPaths()[0].endsWith("amzn/two.jpg"));
    }

    @Test
    public void theSettingsCodeOpensTheSettings() {
        // Sharing exactly the text of this string resource is what switches the share into opening
        // the settings screen.
        String code = RuntimeEnvironment.getApplication().getString(R.string.shareSettingsTextCode);
        AmznShareActivity share = start(share(Intent.ACTION_SEND, "text/plain").putExtra(Intent.EXTRA_TEXT, code));
        assertEquals(AmznConfigActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        // A second call returns null, which proves the settings screen is the only activity
        // started.
        assertNull(shadowOf(share).getNextStartedActivity());
        assertTrue(share.isFinishing());
    }

    @Test
    public void aShareWithoutActionOrExtrasOpensNothing() {
        // With no action the activity stays open and starts nothing, and ACTION_SEND with no
        // extras does the same. Both differ from an unknown action, which finishes.
        AmznShareActivity noAction = start(new Intent().setType("text/plain").putExtra(Intent.EXTRA_TEXT, "text"));
        assertNull(shadowOf(noAction).getNextStartedActivity());
        assertFalse(noAction.isFinishing());
        AmznShareActivity noExtras = start(share(Intent.ACTION_SEND, "text/plain"));
        assertNull(shadowOf(noExtras).getNextStartedActivity());
        assertFalse(noExtras.isFinishing());
    }

    // Rules the jobs rest on.

    @Test
    public void withoutStorageAccessTheShareAsksAndStillOpensTheMemo() {
        // With storage revoked, the share requests exactly the STORAGE group and still starts the
        // memo editor rather than stopping.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Permissions.STORAGE);
        AmznShareActivity share = start(share(Intent.ACTION_SEND, "text/plain").putExtra(Intent.EXTRA_TEXT, "note"));
        assertArrayEquals(Permissions.STORAGE, shadowOf(share).getLastRequestedPermission().requestedPermissions);
        assertEquals(AmznMemoActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnreadableImageIsLeftOutAndTheTextKept() throws Exception {
        // No input stream is registered for this URI, so opening it fails. The image is dropped
        // while EXTRA_TEXT still becomes the first item.
        Intent intent = share(Intent.ACTION_SEND, "image/jpeg").putExtra(Intent.EXTRA_TEXT, "note")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.example.gallery.provider/images/gone.jpg"));
        Memo memo = save(editor(intent));
        assertEquals(0, photos(memo).size());
        assertEquals("note", memo.getSubmemos().get(0).getText());
    }

    @Test
    public void anotherActionFinishesWithoutOpeningAnything() {
        AmznShareActivity share = start(share(Intent.ACTION_VIEW, "text/plain").putExtra(Intent.EXTRA_TEXT, "note"));
        assertNull(shadowOf(share).getNextStartedActivity());
        assertTrue(share.isFinishing());
    }

    private static Intent share(String action, String type) {
        return new Intent(action).setType(type);
    }

    private static AmznShareActivity start(Intent intent) {
        // setup drives the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(AmznShareActivity.class, intent).setup().get();
    }

    /** Shares and opens the memo screen the share starts. */
    private static AmznMemoActivity editor(Intent intent) {
        AmznShareActivity share = start(intent);
        // The share must finish itself as it hands over, and its started intent is then replayed
        // to build the editor.
        assertTrue(share.isFinishing());
        Intent next = shadowOf(share).getNextStartedActivity();
        assertEquals(AmznMemoActivity.class.getName(), next.getComponent().getClassName());
        AmznMemoActivity editor = Robolectric.buildActivity(AmznMemoActivity.class, next).setup().get();
        // Idling the main looper lets work the editor posted during setup run before the test
        // reads its memo and items.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return editor;
    }

    /** Saves with the title bar's check and returns the memo as stored. */
    private static Memo save(AmznMemoActivity editor) throws InterruptedException {
        // imgTitBarLeftIn is the title bar's save check. Saving completes asynchronously, so the
        // loop polls up to 100 times at 50 ms, about five seconds. Each round idles the main
        // looper until the editor finishes.
        editor.findViewById(R.id.imgTitBarLeftIn).performClick();
        for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(editor.isFinishing());
        // Reloads by the editor's memo id, so the assertions see what was persisted; true is the
        // form these tests use whenever submemos are read.
        return Memo.load(editor, editor.getMemo().getId(), true);
    }

    /**
     * Keeps only photo items in their stored order and skips text and every other item kind.
     */
    private static ArrayList<PhotoData> photos(Memo memo) {
        ArrayList<PhotoData> photos = new ArrayList<>();
        for (SubmemoData item : memo.getSubmemos()) {
            if (item instanceof PhotoData) {
                photos.add((PhotoData) item);
            }
        }
        return photos;
    }

    /** An image file of another app, served by its content provider. */
    private static Uri provide(String name, byte[] image) throws Exception {
        // The bytes live in a real file so the supplier below can hand out a fresh stream for
        // every open.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), image);
        Uri uri = Uri.parse("content://com.example.gallery.provider/images/" + name);
        // Each open rereads the file. A read failure surfaces as IllegalStateException because the
        // supplier cannot throw checked exceptions.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new ByteArrayInputStream(Files.readAllBytes(file.toPath()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return uri;
    }

    private static byte[] image(int color) {
        // An 8x8 ARGB bitmap filled with one colour and compressed to JPEG at quality 90 gives a
        // small valid image whose bytes depend on the colour.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
