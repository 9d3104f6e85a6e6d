/*
 * Runs a scripted session of MainActivity under Robolectric and prints each step with what
 * followed it. run resumes the activity, then cuts the calls property into calls at semicolons and
 * into words at whitespace. perform hands click calls to click, and matches the rest to a public
 * MainActivity method by name and argument count, using convert for the arguments. settle runs
 * after launch, after each call and after destroy, and prints only what is new since its last run,
 * by way of the three counter fields.
 */
package com.fendeno;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: hosts MainActivity as Android and the game do. Android creates, starts and resumes
 * it; then each call of -Dcalls="name arg ...; click text; ..." is made on it as the game's Unity
 * scripts make them, and the main looper runs past what it has pending. What the player and the
 * game see is printed: the log (messages to Unity under UnitySendMessage), toasts and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    /**
     * Counts of toasts and dialogs already printed; settle prints only those past these counts.
     */
    private int toastsShown;
    private int dialogsShown;
    /**
     * Keeps "activity: finishing" to one print, since isFinishing stays true afterwards.
     */
    private boolean finishingShown;
    private MainActivity activity;

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
                .create().start().resume();
        activity = controller.get();
        settle();
        // An unset property gives no calls; blank parts, such as one after a trailing semicolon,
        // are skipped.
        for (String call : System.getProperty("calls", "").split(";")) {
            if (!call.trim().isEmpty()) {
                System.out.println("> " + call.trim());
                perform(call.trim().split("\\s+"));
                settle();
            }
        }
        controller.pause().stop().destroy();
        settle();
    }

    private void perform(String[] words) {
        // click gets the other words joined by single spaces, so a label is matched with its runs
        // of spaces collapsed to one.
        if (words[0].equals("click")) {
            click(String.join(" ", Arrays.copyOfRange(words, 1, words.length)));
            return;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        // Only methods declared in MainActivity itself are searched. Among public ones sharing a
        // name and count, whichever getDeclaredMethods lists first is called, and that order is
        // not specified.
        for (Method method : MainActivity.class.getDeclaredMethods()) {
            if (method.getName().equals(words[0]) && Modifier.isPublic(method.getModifiers())
                    && method.getParameterCount() == args.length) {
                try {
                    // invoke ignores the activity for static methods, so those are called as well.
                    Object result = method.invoke(activity, convert(method.getParameterTypes(), args));
                    if (method.getReturnType() != void.class) {
                        System.out.println("returned: " + result);
                    }
                } catch (NumberFormatException e) {
                    System.out.println("bad arguments for " + words[0] + ": " + e.getMessage());
                } catch (InvocationTargetException e) {
                    System.out.println(words[0] + " threw " + e.getCause());
                } catch (IllegalAccessException e) {
                    System.out.println(words[0] + " cannot be called: " + e);
                }
                return;
            }
        }
        System.out.println("no public method " + words[0] + " with " + args.length + " arguments");
    }

    /**
     * Only int and float parameters are parsed; any other type gets the word as a String, so "Pay
     * 3 Shop OnPay" gives {3, "Shop", "OnPay"}.
     */
    private static Object[] convert(Class<?>[] types, String[] args) {
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            if (types[i] == int.class) {
                values[i] = Integer.parseInt(args[i]);
            } else if (types[i] == float.class) {
                values[i] = Float.parseFloat(args[i]);
            } else {
                values[i] = args[i];
            }
        }
        return values;
    }

    private void click(String text) {
        // Only the newest dialog is searched, and only while it is showing, so a button on an
        // older dialog behind it cannot be clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE,
                    DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
                Button button = ((AlertDialog) dialog).getButton(which);
                if (button != null && text.contentEquals(button.getText())) {
                    button.performClick();
                    return;
                }
            }
        }
        System.out.println("no button " + text + " on screen");
    }

    /** Runs the main looper past what is pending, then prints the new toasts and dialogs. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        if (activity.isFinishing() && !finishingShown) {
            finishingShown = true;
            System.out.println("activity: finishing");
        }
        // Only the latest toast's text is printed: two toasts from one call raise the count by two
        // but show one text.
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsShown < dialogs.size(); dialogsShown++) {
            if (dialogs.get(dialogsShown) instanceof AlertDialog) {
                ShadowAlertDialog shown = shadowOf((AlertDialog) dialogs.get(dialogsShown));
                CharSequence message = shown.getMessage();
                System.out.println("dialog: " + shown.getTitle() + " | "
                        + (message != null ? message : Arrays.toString(shown.getItems())));
            }
        }
    }
}
