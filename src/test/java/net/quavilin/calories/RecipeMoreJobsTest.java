/*
 * Drives recipe features that begin at MainActivity through the AppRun helpers: an AI recipe from
 * a text request, photos from the gallery and the camera, an admin-only AI picture, the My recipes
 * row menu, and import by share code. The ServerStandIn rule answers the app's HTTP calls;
 * server.query reads its tables and server.signIn sets the signed-in account. storedRecipe inserts
 * a recipe and two ingredients directly. myRecipes and newRecipe reach the recipe list and editor.
 * rowMenu and photoMenu pick menu entries. importCode and refreshAndSync run services that
 * Robolectric only records. one reads a single value. Waits go through RecipeJobsTest.until.
 */
package net.quavilin.calories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import net.quavilin.calories.Helper.SC;
import net.quavilin.calories.db.DB_local;
import net.quavilin.calories.services.Synch;
import net.quavilin.calories.services.shareRecept;
import net.quavilin.calories.utils.Utility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Recipe jobs from the app's start, with the server stand-in at R.string.HOST. */
@RunWith(RobolectricTestRunner.class)
public class RecipeMoreJobsTest {
    /**
     * A JUnit rule field, so the server is set up and torn down around every test.
     */
    @Rule
    public final ServerStandIn server = new ServerStandIn();
    /**
     * App.applicationContext is cast to App so the test can use it both as a Context and with
     * Robolectric's application shadow.
     */
    private final App app = (App) App.applicationContext;

    /** The AI icon asks the server for a recipe; an empty request gets its message. */
    @Test
    public void aiRecipeFillsNameDescriptionAndIngredients() throws Exception {
        // newRecipe passes the extended-mode gate first, so the AI button works in the editor.
        ReceptActivity recept = newRecipe();
        recept.findViewById(R.id.ibAIRecipe).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // OK with an empty request sends it as it is; the server's reply text appears inside the
        // dialog, and the dialog stays open.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RecipeJobsTest.until(() -> AppRun.withText(ask.getWindow().getDecorView(), "Describe the recipe") != null);
        assertTrue(ask.isShowing());

        // The request field has no id used here, so the first EditText in the dialog is taken.
        editText(ask.getWindow().getDecorView()).setText("Omelette: 150 g chicken egg, 50 g milk");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ListView list = recept.findViewById(R.id.listView);
        // The reply is applied once two ingredients appear in the list; one more second of looper
        // time lets the name and note follow.
        RecipeJobsTest.until(() -> list.getAdapter().getCount() == 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Omelette", ((TextView) recept.findViewById(R.id.TIname)).getText().toString());
        assertTrue(((TextView) recept.findViewById(R.id.eTnote)).getText().toString().startsWith("Made from: Chicken egg 150 g"));
        // The totals bar shows 129.25 kcal per 100 g for the two parsed ingredients, and saving
        // keeps that value in prod.
        assertEquals("129.25", RecipeJobsTest.kkal(recept));
        shadowOf(recept).clickMenuItem(R.id.action_done);

        SQLiteDatabase db = new DB_local(app).getReadableDatabase();
        assertEquals("129.25", one(db, "select kkal from prod where tip=111 and name='Omelette'"));
        assertEquals("2", one(db, "select count(*) from sostav s join prod p on s.id_recept=p._id where s.tip=1 and p.name='Omelette'"));
    }

    /** A photo picked in the gallery is uploaded and saved with the recipe; delete drops it. */
    @Test
    public void galleryPhotoIsUploadedAndDeleteDropsIt() throws Exception {
        ReceptActivity recept = newRecipe();
        ((TextView) recept.findViewById(R.id.TIname)).setText("Salad");
        photoMenu(recept, "Gallery");
        // Gallery starts an activity for result with ACTION_GET_CONTENT, recorded by Robolectric.
        Intent pick = shadowOf(recept).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(app.getCacheDir(), "salad.png");
        // A few bytes are written to a cache file so the upload has a file to read.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // Returning RESULT_OK with the file's Uri hands the picture back to the editor, which then
        // asks whether to send it.
        shadowOf(recept).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        send(recept);
        // mImg_url holds the server path of the upload, which is checked against the server's
        // files table.
        String uploaded = recept.mImg_url;
        assertEquals("1", server.query("select count(*) from files where kind='prod' and path='" + uploaded + "'"));

        photoMenu(recept, "Delete photo");
        // Delete photo empties mImg_url, and the saved recipe stores an empty img_url.
        assertEquals("", recept.mImg_url);
        shadowOf(recept).clickMenuItem(R.id.action_done);
        assertTrue(uploaded.startsWith("files/prod_"));
        assertEquals("", one(new DB_local(app).getReadableDatabase(), "select img_url from prod where name='Salad'"));
    }

    /** A camera shot is uploaded; only an admin is offered an AI picture, which then replaces it. */
    @Test
    public void cameraPhotoAndAdminAiPicture() throws Exception {
        ReceptActivity recept = newRecipe();
        ((TextView) recept.findViewById(R.id.TIname)).setText("Soup");
        // Before admin is set, menuEntry finds no AI picture entry and returns null.
        assertNull(menuEntry(recept, "Сгенерировать при помощи ИИ"));
        // Camera permission is granted in advance, so choosing Camera goes straight to the capture
        // intent that is checked below.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        photoMenu(recept, "Camera");
        Intent camera = shadowOf(recept).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera app writes the shot into the file the app's FileProvider address names.
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The provider path begins with /files/. Cutting that prefix and resolving the rest under
        // getFilesDir gives the file the capture should fill.
        File file = new File(app.getFilesDir(), shot.getPath().substring("/files/".length()));
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // The capture result carries no data; the app reads the file it named in EXTRA_OUTPUT.
        shadowOf(recept).receiveResult(camera, Activity.RESULT_OK, null);
        send(recept);
        assertTrue(recept.mImg_url.startsWith("files/prod_"));

        SC.getInstance().saveLong("is_admin", 1);   // as App.getCuponPay keeps it for a server admin
        // The popup is built on each tap, so after is_admin is set the AI entry appears.
        photoMenu(recept, "Сгенерировать при помощи ИИ");
        // The generated picture replaces the camera upload: the path changes from a files/prod_
        // prefix to files/recipe_.
        RecipeJobsTest.until(() -> recept.mImg_url.startsWith("files/recipe_"));
        shadowOf(recept).clickMenuItem(R.id.action_done);
        assertEquals(recept.mImg_url, one(new DB_local(app).getReadableDatabase(), "select img_url from prod where name='Soup'"));
    }

    /** My recipes: copy behind the extended gate, delete with its ingredients, add to diary, edit. */
    @Test
    public void myRecipesCopyDeleteAddToDiaryAndEdit() throws Exception {
        // An id_out of 0 leaves the recipe with no share code.
        int id = storedRecipe("Pancakes", 0);
        MainActivity main = myRecipes();
        rowMenu(main, 3);   // copy: an unpaid user gets the plans first
        // After extended mode is switched on from the plans screen, the same copy entry works on
        // the second try.
        AppRun.activateExtended(AppRun.follow(OProActivity.class));
        rowMenu(main, 3);
        SQLiteDatabase db = new DB_local(app).getReadableDatabase();
        // The copy is named with the suffix " copy" and gets its own two sostav rows.
        assertEquals("2", one(db, "select count(*) from sostav s join prod p on s.id_recept=p._id where p.name='Pancakes copy'"));

        rowMenu(main, 0);   // add to diary, 200 g
        AlertDialog weight = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) weight.findViewById(R.id.TIval)).setText("200");
        weight.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        // 200 g of a recipe at 150 kcal per 100 g gives 300 kcal, written to the diary under the
        // recipe's name.
        assertEquals("Pancakes 300", one(db, "select name || ' ' || cast(kkal as int) from dnevnik where del=0"));

        rowMenu(main, 2);   // edit opens the recipe screen on it
        ReceptActivity recept = AppRun.follow(ReceptActivity.class);
        assertEquals("Pancakes", ((TextView) recept.findViewById(R.id.TIname)).getText().toString());
        recept.finish();

        rowMenu(main, 4);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        // Deleting after confirmation marks the recipe del 1 and both ingredients del 1, which
        // gives "1 2" (recipe del and summed ingredient del).
        assertEquals("1 2", one(db, "select p.del || ' ' || sum(s.del) from prod p join sostav s on s.id_recept=p._id where p._id=" + id));
    }

    /** The recipe card shows nutrients, ingredients and its share code, and shares a screenshot. */
    @Test
    public void recipeCardShowsCodeAndSharesAScreenshot() throws Exception {
        // An id_out of 4711 is the share code that the card is expected to show.
        storedRecipe("Pancakes", 4711);
        MainActivity main = myRecipes();
        rowMenu(main, 1);
        // InfoReceptActivity shows the card as a dialog, which is read through ShadowDialog.
        AppRun.follow(InfoReceptActivity.class);
        android.app.Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("4711", ((TextView) card.findViewById(R.id.eTnoteCode)).getText().toString());
        assertEquals("150", ((TextView) card.findViewById(R.id.tVkkal)).getText().toString());
        // heat 4 is shown as "Boiling", and both ingredients appear in the card's list.
        assertEquals("Boiling", ((TextView) card.findViewById(R.id.tvHeat)).getText().toString());
        assertEquals(2, ((ListView) card.findViewById(R.id.listView)).getAdapter().getCount());

        card.findViewById(R.id.iBshare).performClick();
        AlertDialog kind = (AlertDialog) ShadowDialog.getLatestDialog();
        kind.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the share kind is confirmed, 200 ms of looper time lets the screenshot be made
        // before the chooser starts.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT; its text ends with the code,
        // and its stream Uri must open.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/4711"));
        assertNotNull(app.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    /** Importing by code is a PRO job: an unpaid user gets the plans. */
    @Test
    public void unpaidUserIsSentToThePlansForACode() throws Exception {
        MainActivity main = myRecipes();
        tap(main, R.id.fabDop);
        Intent plans = shadowOf(app).getNextStartedActivity();
        assertEquals(OProActivity.class.getName(), plans.getComponent().getClassName());
        // For an unpaid user, only the plans screen starts and no import service is started.
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** A recipe another user shared through the server comes in by its code. */
    @Test
    public void sharedRecipeIsImportedByItsCode() throws Exception {
        // The PAY flag lets this account use the code import.
        Utils.saveBool(app, "PAY", true);   // a paid user, set by the test alone
        server.signIn("vera-google-id-token");
        int id = storedRecipe("Borscht", 0);
        // Syncing uploads the recipe, and the server id written back to id_out becomes the share
        // code.
        refreshAndSync();
        String code = one(new DB_local(app).getReadableDatabase(), "select id_out from prod where _id=" + id);
        assertTrue("the sync gave the recipe its server id", Integer.parseInt(code) > 0);
        UtilsDB.DelDataNewAuth(app);
        // The recipe is then imported under a second account, after local data is cleared.
        server.signIn("oleg-google-id-token");

        MainActivity main = myRecipes();
        importCode(main, "999999");
        // An unknown code shows the not-found toast; the real code shows the success toast.
        assertEquals(app.getString(R.string.recipe_with_specified_code_not_found), ShadowToast.getTextOfLatestToast());
        importCode(main, code);
        assertEquals(app.getString(R.string.recipe_successfully_added), ShadowToast.getTextOfLatestToast());
        // A sync after the import brings the recipe into the local tables, and the list then shows
        // one row.
        refreshAndSync();
        RecipeJobsTest.until(() -> ((ListView) main.findViewById(R.id.listView)).getAdapter().getCount() == 1);

        SQLiteDatabase db = new DB_local(app).getReadableDatabase();
        // The imported recipe has tip 111, is not deleted, and has two ingredients.
        assertEquals("111", one(db, "select tip from prod where name='Borscht' and del=0"));
        assertEquals("2", one(db, "select count(*) from sostav s join prod p on s.id_recept=p._id where p.name='Borscht'"));
    }

    // ---------------------------------------------------------------------------------------

    /** A recipe of two ingredients as the recipe screen saves it: 150 kcal per 100 g, boiled (heat 4). */
    private int storedRecipe(String name, int idOut) {
        // Writes the rows straight to the local tables as the editor would: 150 kcal per 100 g,
        // heat 4, the given id_out, and version_out 0.
        SQLiteDatabase db = new DB_local(app).getWritableDatabase();
        ContentValues dish = new ContentValues();
        dish.put("name", name);
        dish.put("name_translit", name.toLowerCase());
        dish.put("tip", 111);
        dish.put("kkal", 150);
        dish.put("heat", 4);
        dish.put("id_out", idOut);
        dish.put("version_out", 0);
        int id = (int) db.insert("prod", null, dish);
        // Two ingredient rows, each 100 g at 150 kcal with tip 1, point to the recipe's _id.
        for (String part : new String[]{"Flour", "Milk"}) {
            ContentValues row = new ContentValues();
            row.put("name", part);
            row.put("gr", 100);
            row.put("kkal", 150);
            row.put("tip", 1);
            row.put("id_recept", id);
            row.put("version_out", 0);
            db.insert("sostav", null, row);
        }
        return id;
    }

    private MainActivity myRecipes() {
        // Opens the main screen and picks My recipes in the navigation drawer.
        MainActivity main = AppRun.startMain();
        AppRun.drawer(main, R.id.nav_my_recepts);
        return main;
    }

    /** My recipes, "new recipe": the extended gate is passed once the free mode is on. */
    private ReceptActivity newRecipe() {
        MainActivity main = myRecipes();
        // The first tap on fabEda leads to the plans screen. After extended mode is switched on
        // there, the second tap opens the editor.
        tap(main, R.id.fabEda);
        AppRun.activateExtended(AppRun.follow(OProActivity.class));
        tap(main, R.id.fabEda);
        return AppRun.follow(ReceptActivity.class);
    }

    /** Taps the first row of the list and the entry at the position of the menu it opens. */
    private static void rowMenu(MainActivity main, int entry) throws Exception {
        ListView list = main.findViewById(R.id.listView);
        // The list fills in later, so this waits until it has at least one row view before
        // clicking.
        RecipeJobsTest.until(() -> list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, entry, 0);
        AppRun.idle();
    }

    private void importCode(MainActivity main, String code) {
        // fabDop opens the code dialog; the code goes into its first EditText and OK is pressed.
        tap(main, R.id.fabDop);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(ask.getWindow().getDecorView()).setText(code);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        // The system runs the started service; Robolectric only records it (after the services the start began).
        Intent start;
        // Skips recorded starts of other services until the shareRecept one is reached.
        do {
            start = shadowOf(app).getNextStartedService();
        } while (!start.getComponent().getClassName().equals(shareRecept.class.getName()));
        // A shareRecept service is built, and onHandleIntent is called directly with the recorded
        // intent, so the import runs inside the test.
        Robolectric.buildService(shareRecept.class, start).create().get().onHandleIntent(start);
        AppRun.idle();
    }

    /** The settings refresh and the catalogue download it chains, then the sync (job 3) that follows. */
    private void refreshAndSync() throws Exception {
        // StartLoadSettings starts the settings refresh, and awaitAppWork waits for it and the
        // catalogue download it chains.
        Utility.StartLoadSettings(app);
        ServerStandIn.awaitAppWork();
        // onHandleWork is reached through getDeclaredMethod with setAccessible and invoked on a
        // newly created Synch service with an empty intent.
        Method work = Synch.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(Robolectric.buildService(Synch.class).create().get(), new Intent());
        AppRun.idle();
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        AppRun.idle();
    }

    /** The photo icon's popup menu: the entry with this text, or null. */
    private static View menuEntry(ReceptActivity recept, String text) {
        recept.findViewById(R.id.imageSend).performClick();
        AppRun.idle();
        // WindowManagerGlobal keeps a root view for each window in mViews, read by reflection. The
        // popup menu is its own window, so it is found there.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        View entry = null;
        // Searches from the newest window back and stops at the first view with the text; if none
        // has it, the result stays null.
        for (int i = windows.size() - 1; entry == null && i >= 0; i--) entry = AppRun.withText(windows.get(i), text);
        return entry;
    }

    private static void photoMenu(ReceptActivity recept, String text) {
        View entry = menuEntry(recept, text);
        // Walks up the parents from the entry to its ListView, then clicks the entry at its
        // position in that list.
        View list = entry;
        while (!(list instanceof ListView)) list = (View) list.getParent();
        ((ListView) list).performItemClick(entry, ((ListView) list).getPositionForView(entry), 0);
        AppRun.idle();
    }

    /** Confirms "send photo" and waits for the upload's reply. */
    private static void send(ReceptActivity recept) throws Exception {
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the upload success toast, then clears toasts so a later send does not match an
        // old one.
        RecipeJobsTest.until(() -> recept.getString(R.string.image_uploaded_successfully).equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /**
     * Depth-first: returns the first EditText among root and its descendants, or null.
     */
    private static EditText editText(View root) {
        if (root instanceof EditText) return (EditText) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) root).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private static String one(SQLiteDatabase db, String sql) {
        try (Cursor c = db.rawQuery(sql, null)) {
            // Returns the first column of the first row as text, so numbers compare as strings
            // such as "2"; it returns null when the query yields no row.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
