/*
 * Drives the whole app from a script of user steps, keeping its own list of activity controllers
 * as the back stack, with the last entry as the shown screen. run() reads each step and acts on
 * views found in the shown windows, searched from popup to dialog to screen. settle() then pumps
 * the main looper in real time, starts the screens the app asks for, answers permission and SMS
 * intents, and pops finished screens while handing their results down. show() prints the visible
 * texts and paints every window into one PNG. The asked and asker fields carry an intent to
 * another app from settle() to a later pick step.
 */
package app.valrelin.guide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.valrelin.guide.view.liveShow.RealSleepClock;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/**
 * The start command: starts the server stand-in (port -Dport, 8089 by default), then the app from its
 * launcher under Robolectric; follows the user steps in
 * the file named by -Dsteps (tap ID|TEXT [N], hold ID|TEXT [N], type ID TEXT, key ID, swipe left|right,
 * drag up|down [ID|TEXT|CLASS [N]], back,
 * wait [MS], pick FILE, restart, contact NAME NUMBER; # starts a comment), granting the permissions the app asks
 * for and sending the SMS it hands to the phone's SMS app, and after each step prints the visible screen's texts
 * (with a shown dialog or popup) and writes target/screens/NN.png.
 * Run: mvn -q test -Dtest=AppRunner [-Dsteps=FILE]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi", shadows = {RealSleepClock.class, AppRunner.BackKey.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    // As a JUnit rule it starts the server before run() and stops it afterwards, on fresh data
    // each time.
    @Rule
    public ServerRule server = new ServerRule(Integer.getInteger("port", 8089));

    // Pushed by start(), popped by settle() when a screen finishes, and emptied by restart; most
    // helpers treat the last entry as the shown screen.
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    // Remembered so show() prints a toast only when its text differs from the one seen after the
    // previous step.
    private String lastToast;
    // The last intent addressed to another app, and the screen that sent it; a pick step answers
    // it, so one must be recorded before any pick.
    private Intent asked;
    private Activity asker;

    @Test
    public void run() throws Exception {
        // With no steps file the loop has nothing to do, and only the start screen is printed and
        // saved.
        String stepsFile = System.getProperty("steps", "");
        List<String> steps = stepsFile.isEmpty() ? Collections.<String>emptyList()
                : Files.readAllLines(new File(stepsFile).toPath(), StandardCharsets.UTF_8);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Finds the app's own launcher activity, so the runner works without naming a start
        // screen.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        System.out.println("server stand-in at " + server.base);
        // The app's queries on the contacts authority and on "sms" are answered from the static
        // lists in Phone.
        Robolectric.setupContentProvider(Phone.Contacts.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(Phone.SentBox.class, "sms");
        // setClassName also changes main itself, so the later restart step reuses an intent that
        // already names the launcher screen, which start() needs.
        start(main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        settle(1000);
        show(0, "start");
        // Counts only real steps; blank and # lines are skipped before it, so screenshots come out
        // numbered 01, 02, 03 with no gaps.
        int n = 0;
        for (String line : steps) {
            String step = line.trim();
            if (step.isEmpty() || step.startsWith("#")) {
                continue;
            }
            n++;
            // With a limit of 3, "type note hello there" keeps "hello there" whole in parts[2].
            String[] parts = step.split("\\s+", 3);
            switch (parts[0]) {
                case "tap":
                case "hold":
                    // The whole rest of the step goes to find(), so texts with spaces keep them:
                    // "tap Save all 2" looks for the second view showing "Save all".
                    tap(find(step.substring(parts[0].length()).trim()), parts[0].equals("hold"));
                    break;
                case "type":
                    ((EditText) find(parts[1], false, 1)).setText(parts.length > 2 ? parts[2] : "");
                    break;
                case "key":
                    TextView field = (TextView) find(parts[1], false, 1);
                    EditorInfo editor = new EditorInfo();
                    // Filling the EditorInfo gives the field's IME options; the masked action, for
                    // example IME_ACTION_SEARCH, is then fired as the keyboard's action key would
                    // fire it.
                    field.onCreateInputConnection(editor);
                    field.onEditorAction(editor.imeOptions & EditorInfo.IME_MASK_ACTION);
                    break;
                case "pick":
                    // Skips the four letters of "pick".
                    File picture = new File(step.substring(4).trim());
                    // A camera-style request names an output Uri; registering the file's bytes
                    // there lets the app read the picture from that Uri, and the result also
                    // carries the file's Uri for gallery-style requests.
                    Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                    if (output != null) {
                        byte[] bytes = Files.readAllBytes(picture.toPath());
                        shadowOf(asker.getContentResolver()).registerInputStreamSupplier(output, () -> new ByteArrayInputStream(bytes));
                    }
                    shadowOf(asker).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture.getAbsoluteFile())));
                    break;
                case "contact":
                    // Splits only before the last word, so "contact Ann Lee 13800000000" gives the
                    // name "Ann Lee" and the number; ids run 1, 2, 3 in the order added.
                    String[] contact = step.substring(7).trim().split("\\s+(?=\\S+$)");
                    Phone.Contacts.ROWS.add(new Object[]{contact[0], contact[1], Phone.Contacts.ROWS.size() + 1});
                    break;
                case "restart":
                    // Closes screens from the top down; rerunning the application's onCreate after
                    // dropping its receivers redoes the app's start-up as a fresh launch would.
                    // Contacts and sent messages are static and survive it.
                    for (int i = stack.size() - 1; i >= 0; i--) {
                        stack.remove(i).close();
                    }
                    shadowOf(RuntimeEnvironment.getApplication()).clearRegisteredReceivers();
                    RuntimeEnvironment.getApplication().onCreate();
                    start(main);
                    break;
                case "back":
                    // A shown popup is closed first; otherwise the back key goes to a shown dialog
                    // before the screen.
                    Dialog dialog = topDialog();
                    if (topPopup() != null) {
                        topPopup().dismiss();
                    } else {
                        // the back key, down and up, through the dialog's or the screen's window
                        Window.Callback window = dialog != null ? dialog : top();
                        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    }
                    break;
                case "drag":
                    // Without a named view the first scrollable view on screen is dragged; "up"
                    // moves the content up.
                    drag(parts.length > 2 ? find(parts[2]) : findList(), "up".equals(parts[1]));
                    break;
                case "swipe":
                    // Searches only the topmost window; "left" moves to the next page, as a finger
                    // swiping left does.
                    ViewPager pager = (ViewPager) findShown(roots().get(0), view -> view instanceof ViewPager);
                    pager.setCurrentItem(pager.getCurrentItem() + ("left".equals(parts[1]) ? 1 : -1));
                    break;
                case "wait":
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
            // Every step waits 2000 ms, except "wait N", which waits N ms; "wait" alone waits the
            // default.
            settle(parts[0].equals("wait") && parts.length > 1 ? Integer.parseInt(parts[1]) : 2000);
            show(n, step);
        }
    }

    private void start(Intent intent) throws ClassNotFoundException {
        // The current screen is paused and stopped first, so it goes to the background as on a
        // phone before the new one is created.
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and the first layout for the new screen.
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Runs the main looper while background work (network, timers) finishes, following new screens. */
    private void settle(int millis) throws Exception {
        // The deadline is wall-clock time because network threads run in real time; each round
        // also moves the looper's clock 20 ms, so posted delays come due. The loop ends early once
        // the app has no screens.
        long end = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // a frame drawn, as a phone draws its windows: scrolls and drawers that move in computeScroll() go on
            for (View root : stack.isEmpty() ? Collections.<View>emptyList() : roots()) {
                // A throwaway recording; the size is at least 1 so a window not yet laid out still
                // gets a valid canvas.
                root.draw(new Picture().beginRecording(Math.max(1, root.getWidth()), Math.max(1, root.getHeight())));
            }
            Intent next;
            // Drains every intent the app started since the last round, oldest first.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    start(next);
                } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                    String[] names = next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                    System.out.println("   (permissions granted: " + String.join(", ", names) + ")");
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                    // The result array is all zeros, which is PERMISSION_GRANTED, so every
                    // requested permission reports as granted.
                    shadowOf(top()).receiveResult(next, Activity.RESULT_OK, new Intent()
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
                } else if (Intent.ACTION_SENDTO.equals(next.getAction()) && "smsto".equals(next.getScheme())) {
                    // the phone's SMS app sends the message to each number and keeps it in its sent box
                    String body = next.getStringExtra("sms_body");
                    // Recipients in an smsto Uri are split on ';' or ',', so "smsto:111;222" logs
                    // and stores two messages with the same body.
                    for (String number : next.getData().getSchemeSpecificPart().split("[;,]")) {
                        System.out.println("   (SMS sent to " + number + ": " + body + ")");
                        Phone.SentBox.SENT.add(new String[]{number, body});
                    }
                    // Lets observers registered on the SMS content see the new sent messages and
                    // query again.
                    RuntimeEnvironment.getApplication().getContentResolver().notifyChange(Uri.parse("content://sms"), null);
                } else {
                    System.out.println("   (intent to another app: " + next + ")");
                    // Kept for a later pick step, which answers this intent on behalf of the
                    // screen that was on top when it was sent.
                    asked = next;
                    asker = top();
                }
            }
            // Walks from the top down, so indexes below the one removed stay valid.
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing() || c.get().isDestroyed()) {
                    stack.remove(i);
                    if (!c.get().isDestroyed()) {
                        c.pause().stop().destroy();
                    }
                    // After removal i equals the new size only if the removed screen was on top.
                    // With [A, B] and B finishing, A gets B's result and is restarted and resumed;
                    // if A finished under B, nothing resumes.
                    if (i == stack.size() && !stack.isEmpty()) {
                        deliverResult(c.get(), stack.get(stack.size() - 1).get());
                        stack.get(stack.size() - 1).restart().resume();
                    }
                }
            }
        } while (System.currentTimeMillis() < end && !stack.isEmpty());
    }

    /** Hands a finished screen's result to the screen below, if that one started it for a result. */
    private static void deliverResult(Activity finished, Activity below) {
        try {
            // The screen below is matched by the finished screen's own intent, the one it was
            // started with.
            shadowOf(below).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        } catch (RuntimeException notForResult) {
            // started with startActivity: nothing to hand back
        }
    }

    /** The device's back key on a screen: its own finish() (or onBackPressed) runs, as on a phone. */
    @Implements(Activity.class)
    public static class BackKey extends ShadowActivity {
        /**
         * Robolectric fills this with the activity the shadow stands for.
         */
        @RealObject
        private Activity activity;

        @Implementation
        @Override
        protected void onBackPressed() {
            // Only marks the screen finishing; settle() later removes it from the stack and hands
            // its result down.
            activity.finish();
        }
    }

    private Activity top() {
        // Needs a non-empty stack; with the app closed this throws.
        return stack.get(stack.size() - 1).get();
    }

    private Dialog topDialog() {
        // Only the latest dialog is considered; once it is dismissed, an older one still showing
        // is not found.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private PopupWindow topPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    // Ordered topmost first (popup, dialog, screen), so find and findList prefer matches in the
    // window in front; show reverses it to paint from the bottom.
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (topPopup() != null) {
            roots.add(topPopup().getContentView().getRootView());
        }
        Dialog dialog = topDialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (!stack.isEmpty()) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    private void tap(View view, boolean hold) {
        Rect seen = new Rect();
        // A visible view gets a real touch, so touch listeners and parents that intercept touches
        // take part; hold, or a view with no visible part, falls back to a direct click.
        if (!hold && view.getGlobalVisibleRect(seen)) {
            // a finger's touch, down and up at the centre of the view's visible part, through its window
            long now = SystemClock.uptimeMillis();
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                touch(view, action, now, now, seen.exactCenterX(), seen.exactCenterY());
            }
            return;
        }
        View clickable = view;
        // Climbs to the nearest ancestor that takes the click or long click, stopping at the
        // window's root, whose parent is not a View.
        while (clickable != null && !(hold ? clickable.isLongClickable() : clickable.isClickable())
                && clickable.getParent() instanceof View) {
            ViewParent parent = clickable.getParent();
            // A row of an AdapterView is clicked through the list, so the list's item listeners
            // get the row's position and id.
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(clickable);
                if (!hold) {
                    list.performItemClick(clickable, position, list.getItemIdAtPosition(position));
                } else if (list.getOnItemLongClickListener() != null) {
                    list.getOnItemLongClickListener().onItemLongClick(list, clickable, position, list.getItemIdAtPosition(position));
                }
                return;
            }
            clickable = (View) parent;
        }
        // When no ancestor qualifies, the named view itself gets the call.
        View target = clickable != null && (hold ? clickable.isLongClickable() : clickable.isClickable()) ? clickable : view;
        if (hold) {
            target.performLongClick();
        } else {
            target.performClick();
        }
    }

    /**
     * A finger's drag through the view's window, by three quarters of a list's (a view group's) visible height, or by a
     * fifth of another view's (a wheel's: about a row); up moves the content up. The finger stops before it lifts: no fling.
     */
    private void drag(View view, boolean up) {
        Rect seen = new Rect();
        if (!view.getGlobalVisibleRect(seen)) {
            throw new AssertionError("not on screen: " + view);
        }
        // A view group moves 3/8 of its visible height each side of its centre, 3/4 in all;
        // another view moves 1/10 each side. For a 400 px list dragged up, the finger goes from
        // centre+150 to centre-150.
        float reach = view instanceof ViewGroup ? seen.height() * 3 / 8f : seen.height() / 10f;
        float from = seen.exactCenterY() + (up ? reach : -reach);
        float to = seen.exactCenterY() - (up ? reach : -reach);
        long start = SystemClock.uptimeMillis();
        int moves = 10;
        // Thirteen events: a down at i 0, moves at i 1 to 11, and an up at i 12.
        for (int i = 0; i <= moves + 2; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i <= moves + 1 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            // Times run 0, 20 to 200 ms for the ten steps; the last move and the up come at 500 ms
            // in the end position, so the finger rests 300 ms and the lift has no speed to fling
            // with.
            long time = start + 20L * Math.min(i, moves) + (i > moves ? 300 : 0);
            touch(view, action, start, time, seen.exactCenterX(), from + (to - from) * Math.min(i, moves) / moves);
        }
    }

    /** One touch event at (x, y) of the view's window, sent through that window. */
    private static void touch(View view, int action, long down, long time, float x, float y) {
        // The coordinates come from the global visible rect, so they are in window coordinates,
        // which is why the event goes to the root view.
        MotionEvent touch = MotionEvent.obtain(down, time, action, x, y, 0);
        view.getRootView().dispatchTouchEvent(touch);
        // The event came from the shared pool and goes back to it after dispatch.
        touch.recycle();
    }

    /** The first visible view, the top window's first, that scrolls vertically (a list or scroll view). */
    private View findList() {
        for (View root : roots()) {
            // Scrolling either way counts, so a list already at its end still qualifies.
            View list = findShown(root, view -> view.getGlobalVisibleRect(new Rect())
                    && (view.canScrollVertically(1) || view.canScrollVertically(-1)));
            if (list != null) {
                return list;
            }
        }
        // Reached only when no window shows anything scrollable.
        throw new AssertionError("no list on " + top().getClass().getSimpleName());
    }

    /** The view a step names: "ID-or-TEXT [N]", a last word that is a number picking the nth. */
    private View find(String named) {
        // Splits only before a trailing run of digits: "Room 2 1" gives "Room 2" and 1, while
        // "Room 2" alone gives "Room" and 2.
        String[] target = named.split("\\s+(?=\\d+$)");
        return find(target[0], true, target.length > 1 ? Integer.parseInt(target[1]) : 1);
    }

    /**
     * The nth (1 first) visible view with the id name, or else with the text (exact first, then contained) or of the
     * class (simple name).
     */
    private View find(String target, boolean byText, int nth) {
        // getIdentifier gives 0 when no id has this name, and findAll never matches an id of 0, so
        // the id pass then finds nothing.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(target, "id",
                RuntimeEnvironment.getApplication().getPackageName());
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            findAll(root, id, null, false, found);
        }
        // Runs only when the id pass found nothing: first the exact pass (text or class simple
        // name), then the contains pass if that is still empty.
        for (int exact = 1; exact >= 0 && byText && found.isEmpty(); exact--) {
            for (View root : roots()) {
                findAll(root, 0, target, exact == 1, found);
            }
        }
        // nth counts from 1 over the matches of the pass that succeeded, in window order and then
        // tree order.
        if (found.size() < nth) {
            throw new AssertionError("no visible view '" + target + "' (" + nth + ") on " + top().getClass().getSimpleName());
        }
        return found.get(nth - 1);
    }

    private View findShown(View view, Predicate<View> wanted) {
        // Pre-order: a view is tested before its children, so an outer match wins over one inside
        // it.
        if (view.isShown() && wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void findAll(View view, int id, String text, boolean exact, List<View> found) {
        // An id match needs only isShown(); a text or class match must also have part of the view
        // on screen, so offscreen rows are skipped.
        if (!view.isShown() || text != null && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        String shown = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        // A class name is compared only in the exact pass; in the contains pass only shown text
        // can match.
        if (text == null ? id != 0 && view.getId() == id : exact && view.getClass().getSimpleName().equals(text)
                || shown != null && (exact ? shown.equals(text) : shown.contains(text))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAll(((ViewGroup) view).getChildAt(i), id, text, exact, found);
            }
        }
    }

    private void show(int n, String step) throws Exception {
        System.out.println("== " + n + ": " + step + " -> "
                + (stack.isEmpty() ? "(app closed)" : top().getClass().getSimpleName()));
        String toast = ShadowToast.getTextOfLatestToast();
        // A new toast with the same text as the previous one is not printed again.
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("   [toast] " + toast);
        }
        lastToast = toast;
        List<View> roots = roots();
        // Bottom window first, so the screen's texts come before a dialog's or popup's and each
        // window is painted over the one under it.
        Collections.reverse(roots);
        for (View root : roots) {
            printTexts(root);
        }
        if (!roots.isEmpty()) {
            // %02d gives 00.png for the start screen and 07.png for step 7; step 100 gives
            // 100.png.
            savePng(roots, new File("target/screens/" + String.format("%02d", n) + ".png"));
        }
    }

    private void printTexts(View view) {
        // Views wholly off screen, such as scrolled-away rows, are left out.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString().trim();
            if (shown.isEmpty() && text instanceof EditText && text.getHint() != null) {
                shown = "(" + text.getHint() + ")";
            }
            if (!shown.isEmpty()) {
                // Ids from generateViewId are at most 0xffffff and have no resource name to look
                // up, so only larger resource ids are named.
                String name = view.getId() > 0xffffff ? view.getResources().getResourceEntryName(view.getId()) : "";
                System.out.println("   " + shown.replace('\n', ' ') + (name.isEmpty() ? "" : "  [" + name + "]"));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void savePng(List<View> roots, File file) throws Exception {
        View screen = roots.get(0);
        // The canvas takes the size of the bottom window, the screen, with a minimum of 1 for a
        // window not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            canvas.save();
            WindowManager.LayoutParams window = (WindowManager.LayoutParams) root.getLayoutParams();
            Rect at = new Rect();
            // Places each window as the window manager would, from its gravity and x and y
            // offsets; a centred dialog lands centred on the screen.
            Gravity.apply(window.gravity, root.getWidth(), root.getHeight(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    window.x, window.y, at);
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            // Restoring undoes this window's translation before the next one is drawn.
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
