/*
 * Lets the user edit two bounded integers in a dialog. They start from two text views in the host
 * activity and are written back to it on confirm. Four preset buttons save and restore value pairs
 * in a SharedPreferences file chosen at creation by which menu entry is marked. A short tap on
 * plus or minus steps a value once. A long press starts a Timer whose task keeps stepping every
 * 150 ms until a tap, confirm, close or destroy clears the shared flag that keeps it looping.
 */
package com.example.navigathiondrawer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.util.Timer;
import java.util.TimerTask;

public class FragmentDialog extends DialogFragment implements View.OnClickListener {
    /**
     * granTemp and granTemp2 are the dialog's editable copies of the two values. Every view
     * fetched through requireActivity, including the seek bars and the buttons ending in A, lives
     * in the host activity's layout and is written only on confirm or close.
     */
    TextView rele, granTemp, granTemp2, mTextView, mTextView2, button1, button2, button3, button4, button1A, button2A, button3A, button4A, button_plus, button_minus,button_plus2, button_minus2;
    SeekBar seekBar1, seekBar2;
    /**
     * Each holds the last result of one step: z from plus on the first value, y from minus on it,
     * l from plus on the second, h from minus on it.
     */
    int y, z, h, l;
    Timer timer1;
    TimerTask mTimerTask;
    /**
     * myprefs_start is the "mymain" file holding the menu markers. myprefs2 is the preset file
     * picked in onCreateView and used for every preset read and write.
     */
    SharedPreferences myprefs2, myprefs_start;
    /**
     * Each slot keeps a pair of keys: BUTTONn holds the first value and BUTTONn_1 the second.
     */
    final String BUTTON1 = "mybutton1";
    final String BUTTON1_1 = "mybutton1_1";
    final String BUTTON2 = "mybutton2";
    final String BUTTON2_1 = "mybutton2_1";
    final String BUTTON3 = "mybutton3";
    final String BUTTON3_1 = "mybutton3_1";
    final String BUTTON4 = "mybutton4";
    final String BUTTON4_1 = "mybutton4_1";
    final String CHEKEDMENU1 = "mychekedmenu1";
    final String CHEKEDMENU2 = "mychekedmenu2";
    final String CHEKEDMENU3 = "mychekedmenu3";
    final String CHEKEDMENU4 = "mychekedmenu4";
    /**
     * flag keeps MyTimerTask's loop running. flag1 picks the value to step (false the first, true
     * the second) and flag2 picks the direction (false up, true down).
     */
    private boolean flag1, flag2,flag = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myprefs_start  = this.requireActivity().getSharedPreferences("mymain", Context.MODE_PRIVATE);
        String chekedmenu1 = myprefs_start.getString(CHEKEDMENU1, "");
        String chekedmenu2 = myprefs_start.getString(CHEKEDMENU2, "");
        String chekedmenu3 = myprefs_start.getString(CHEKEDMENU3, "");
        String chekedmenu4 = myprefs_start.getString(CHEKEDMENU4, "");

        // Each match overwrites myprefs2, so when several markers match the last one wins. For
        // example, menus 2 and 4 both marked select "mysettings4". If no marker matches, myprefs2
        // keeps whatever it held before.
        if (chekedmenu1.contains("выделен")) {myprefs2 = this.requireActivity().getSharedPreferences("mysettings", Context.MODE_PRIVATE);}
        if (chekedmenu2.contains("выделен")) {myprefs2 = this.requireActivity().getSharedPreferences("mysettings2", Context.MODE_PRIVATE);}
        if (chekedmenu3.contains("выделен")) {myprefs2 = this.requireActivity().getSharedPreferences("mysettings3", Context.MODE_PRIVATE);}
        if (chekedmenu4.contains("выделен")) {myprefs2 = this.requireActivity().getSharedPreferences("mysettings4", Context.MODE_PRIVATE);}
        View view = inflater.inflate(R.layout.fragment_dialog, null);
        view.findViewById(R.id.btn_minus).setOnClickListener(this);
        view.findViewById(R.id.btn_plus).setOnClickListener(this);
        view.findViewById(R.id.btn_minus2).setOnClickListener(this);
        view.findViewById(R.id.btn_plus2).setOnClickListener(this);
        view.findViewById(R.id.button46).setOnClickListener(this);
        view.findViewById(R.id.button47).setOnClickListener(this);
        view.findViewById(R.id.button48).setOnClickListener(this);
        view.findViewById(R.id.button49).setOnClickListener(this);
        view.findViewById(R.id.button39).setOnClickListener(this);
        view.findViewById(R.id.button41).setOnClickListener(this);
        view.findViewById(R.id.textView69).setOnClickListener(this);
        granTemp = view.findViewById(R.id.textView69);
        granTemp2 = view.findViewById(R.id.textView692);
        mTextView = this.requireActivity().findViewById(R.id.textView17);
        mTextView2 = this.requireActivity().findViewById(R.id.textView18);
        button1A = this.requireActivity().findViewById(R.id.button67);
        button2A = this.requireActivity().findViewById(R.id.button68);
        button3A = this.requireActivity().findViewById(R.id.button69);
        button4A = this.requireActivity().findViewById(R.id.button70);
        rele = this.requireActivity().findViewById(R.id.textView10);
        seekBar1 = this.requireActivity().findViewById(R.id.seekBar1);
        seekBar2 = this.requireActivity().findViewById(R.id.seekBar4);
        button1 = view.findViewById(R.id.button46);
        button2 = view.findViewById(R.id.button47);
        button3 = view.findViewById(R.id.button48);
        button4 = view.findViewById(R.id.button49);
        button_plus = view.findViewById(R.id.btn_plus);
        button_minus = view.findViewById(R.id.btn_minus);
        button_plus2 = view.findViewById(R.id.btn_plus2);
        button_minus2 = view.findViewById(R.id.btn_minus2);
        // The text copied here must parse as an int, because every step and the confirm action run
        // Integer.parseInt on it.
        granTemp.setText(mTextView.getText().toString());
        granTemp2.setText(mTextView2.getText().toString());
        // Each label shows the stored pair on two lines. A slot never saved shows only the line
        // break, since both reads fall back to empty strings.
        button1.setText(myprefs2.getString(BUTTON1, "")+"\n"+myprefs2.getString(BUTTON1_1, ""));
        button2.setText(myprefs2.getString(BUTTON2, "")+"\n"+myprefs2.getString(BUTTON2_1, ""));
        button3.setText(myprefs2.getString(BUTTON3, "")+"\n"+myprefs2.getString(BUTTON3_1, ""));
        button4.setText(myprefs2.getString(BUTTON4, "")+"\n"+myprefs2.getString(BUTTON4_1, ""));
        // A long press saves the current pair into slot 1 and relabels the button. apply writes to
        // disk asynchronously, but the in-memory map is updated at once, so the re-read already
        // returns the new values.
        button1.setOnLongClickListener(v -> {
            SharedPreferences.Editor editor = myprefs2.edit();
            editor.putString(BUTTON1, granTemp.getText().toString());
            editor.putString(BUTTON1_1, granTemp2.getText().toString());
            editor.apply();
            button1.setText(myprefs2.getString(BUTTON1, "")+"\n"+myprefs2.getString(BUTTON1_1, ""));
            Toast.makeText(getActivity(), "Сохранено!", Toast.LENGTH_SHORT).show();
            return true;
        });
        button2.setOnLongClickListener(v -> {
            SharedPreferences.Editor editor2 = myprefs2.edit();
            editor2.putString(BUTTON2, granTemp.getText().toString());
            editor2.putString(BUTTON2_1, granTemp2.getText().toString());
            editor2.apply();
            button2.setText(myprefs2.getString(BUTTON2, "")+"\n"+myprefs2.getString(BUTTON2_1, ""));
            Toast.makeText(getActivity(), "Сохранено!", Toast.LENGTH_SHORT).show();
            return true;
        });
        button3.setOnLongClickListener(v -> {
            SharedPreferences.Editor editor3 = myprefs2.edit();
            editor3.putString(BUTTON3, granTemp.getText().toString());
            editor3.putString(BUTTON3_1, granTemp2.getText().toString());
            editor3.apply();
            button3.setText(myprefs2.getString(BUTTON3, "")+"\n"+myprefs2.getString(BUTTON3_1, ""));
            Toast.makeText(getActivity(), "Сохранено!", Toast.LENGTH_SHORT).show();
            return true;
        });
        button4.setOnLongClickListener(v -> {
            SharedPreferences.Editor editor4 = myprefs2.edit();
            editor4.putString(BUTTON4, granTemp.getText().toString());
            editor4.putString(BUTTON4_1, granTemp2.getText().toString());
            editor4.apply();
            button4.setText(myprefs2.getString(BUTTON4, "")+"\n"+myprefs2.getString(BUTTON4_1, ""));
            Toast.makeText(getActivity(), "Сохранено!", Toast.LENGTH_SHORT).show();
            return true;
        });
        // Auto-repeat starts only when timer1 is null, so a long press while repeating is ignored.
        // The task's own loop does the stepping, so a single run keeps changing the value rather
        // than stepping once.
        button_plus.setOnLongClickListener(v -> {
            if (timer1 == null) {
                flag1 = false;
                flag2 = false;
                timer1 = new Timer();
                mTimerTask = new MyTimerTask();
                timer1.schedule(mTimerTask, 0, 10000);
            }
            return true;
        });
        button_minus.setOnLongClickListener(v -> {
            if (timer1 == null) {
                flag1 = false;
                flag2 = true;
                timer1 = new Timer();
                mTimerTask = new MyTimerTask();
                timer1.schedule(mTimerTask, 0, 10000);
            }
            return true;
        });
        button_plus2.setOnLongClickListener(v -> {
            if (timer1 == null) {
                flag1 = true;
                flag2 = false;
                timer1 = new Timer();
                mTimerTask = new MyTimerTask();
                timer1.schedule(mTimerTask, 0, 10000);
            }
            return true;
        });
        button_minus2.setOnLongClickListener(v -> {
            if (timer1 == null) {
                flag1 = true;
                flag2 = true;
                timer1 = new Timer();
                mTimerTask = new MyTimerTask();
                timer1.schedule(mTimerTask, 0, 10000);
            }
            return true;
        });
        return view;
    }


    /**
     * Dispatches taps by view id. The four step cases first stop any auto-repeat, so a short tap
     * after a long press ends the repeat and then steps once more.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_plus:
                // Timer.cancel does not interrupt a run already in progress. Setting flag false is
                // what ends MyTimerTask's loop, and nulling timer1 lets the next long press start
                // a new timer.
                if (timer1 != null) {
                    flag = false;
                    timer1.cancel();
                    timer1 = null;
                }

                // The loop body runs exactly once, since i takes only the value 1. Upper bound 90:
                // "89" becomes 90, while "90" stays 90.
                for (int i = 1; i < 2; i++) {
                    int x = Integer.parseInt(granTemp.getText().toString());
                    if (x < 90) {
                        x++;
                    }
                    z = x;
                    granTemp.setText(String.valueOf(z));
                }
                break;
            case R.id.btn_minus:
                if (timer1 != null) {
                    flag = false;
                    timer1.cancel();
                    timer1 = null;
                }

                for (int i = 1; i < 2; i++) {
                    int x = Integer.parseInt(granTemp.getText().toString());
                    // Lower bound -55: "-54" becomes -55, while "-55" stays -55.
                    if (x > -55) {
                        x--;
                    }
                    y = x;
                    granTemp.setText(String.valueOf(y));
                }
                break;

            case R.id.btn_plus2:
                if (timer1 != null) {
                    flag = false;
                    timer1.cancel();
                    timer1 = null;
                }

                // This case and the next apply the same -55..90 bounds to the second value.
                for (int i = 1; i < 2; i++) {
                    int r = Integer.parseInt(granTemp2.getText().toString());
                    if (r < 90) {
                        r++;
                    }
                    l = r;
                    granTemp2.setText(String.valueOf(l));
                }
                break;
            case R.id.btn_minus2:
                if (timer1 != null) {
                    flag = false;
                    timer1.cancel();
                    timer1 = null;
                }

                for (int i = 1; i < 2; i++) {
                    int r = Integer.parseInt(granTemp2.getText().toString());
                    if (r > -55) {
                        r--;
                    }
                    h = r;
                    granTemp2.setText(String.valueOf(h));
                }
                break;
            case R.id.button46:
                // Only the first key is checked. The long-press handlers always write both keys of
                // a slot together.
                if (myprefs2.contains(BUTTON1)) {
                    granTemp.setText(myprefs2.getString(BUTTON1, ""));
                    granTemp2.setText(myprefs2.getString(BUTTON1_1, ""));
                } else {
                    // The toast tells the user that a long press on the button activates the
                    // quick-switch slot.
                    Toast.makeText(getActivity(), "Для активации кнопки быстрого переключения сделайте на ней длительное нажатие", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.button47:
                if (myprefs2.contains(BUTTON2)) {
                    granTemp.setText(myprefs2.getString(BUTTON2, ""));
                    granTemp2.setText(myprefs2.getString(BUTTON2_1, ""));
                } else {
                    Toast.makeText(getActivity(), "Для активации кнопки быстрого переключения сделайте на ней длительное нажатие", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.button48:
                if (myprefs2.contains(BUTTON3)) {
                    granTemp.setText(myprefs2.getString(BUTTON3, ""));
                    granTemp2.setText(myprefs2.getString(BUTTON3_1, ""));
                } else {
                    Toast.makeText(getActivity(), "Для активации кнопки быстрого переключения сделайте на ней длительное нажатие", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.button49:
                if (myprefs2.contains(BUTTON4)) {
                    granTemp.setText(myprefs2.getString(BUTTON4, ""));
                    granTemp2.setText(myprefs2.getString(BUTTON4_1, ""));
                } else {
                    Toast.makeText(getActivity(), "Для активации кнопки быстрого переключения сделайте на ней длительное нажатие", Toast.LENGTH_SHORT).show();
                }
                break;
            // Confirm stops any auto-repeat, then pushes both values and the current preset labels
            // back into the activity.
            case R.id.button41:
                if (timer1 != null) {
                    flag = false;
                    timer1.cancel();
                    timer1 = null;
                }
                mTextView.setText(granTemp.getText().toString());
                mTextView2.setText(granTemp2.getText().toString());
                int x = Integer.parseInt(granTemp.getText().toString());
                int y = Integer.parseInt(granTemp2.getText().toString());
                // SeekBar.setProgress clamps to the bar's range, so a value below its minimum
                // shows as that minimum while the text views keep the exact number.
                seekBar1.setProgress(x);
                seekBar2.setProgress(y);
                button1A.setText(myprefs2.getString(BUTTON1, "")+"\n"+myprefs2.getString(BUTTON1_1, ""));
                button2A.setText(myprefs2.getString(BUTTON2, "")+"\n"+myprefs2.getString(BUTTON2_1, ""));
                button3A.setText(myprefs2.getString(BUTTON3, "")+"\n"+myprefs2.getString(BUTTON3_1, ""));
                button4A.setText(myprefs2.getString(BUTTON4, "")+"\n"+myprefs2.getString(BUTTON4_1, ""));
                Activity activity = getActivity();
                // The cast requires the host to be ActivityFour; any other activity would throw
                // ClassCastException here.
                if (activity != null){((ActivityFour) getActivity()).Fragment1();}
                try {
                    // Blocks the calling thread for 200 ms before dismissing.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                dismiss();
                break;
            // Close refreshes the activity's preset labels, so saves made in the dialog appear
            // there, but does not copy the edited values back.
            case R.id.button39:
                button1A.setText(myprefs2.getString(BUTTON1, "")+"\n"+myprefs2.getString(BUTTON1_1, ""));
                button2A.setText(myprefs2.getString(BUTTON2, "")+"\n"+myprefs2.getString(BUTTON2_1, ""));
                button3A.setText(myprefs2.getString(BUTTON3, "")+"\n"+myprefs2.getString(BUTTON3_1, ""));
                button4A.setText(myprefs2.getString(BUTTON4, "")+"\n"+myprefs2.getString(BUTTON4_1, ""));
                if (timer1 != null) {
                    flag = false;
                    timer1.cancel();
                    timer1 = null;
                }
                try { Thread.sleep(200); } catch (InterruptedException e) {e.printStackTrace();}
                dismiss();
                break;
        }
    }
    @Override
    public void onDismiss( DialogInterface dialog) {
        super.onDismiss(dialog);
       // Clearing flag ends a running repeat loop however the dialog closes. timer1 is left as it
       // is.
       flag= false;
    }
    @Override
    public void onCancel(DialogInterface dialog) { super.onCancel(dialog); }
    @Override
    public void onDestroy () {
        super.onDestroy ();
        // Cancels the timer if one is still scheduled and clears flag so its loop exits.
        if (timer1 != null) {
            flag = false;
            timer1.cancel();
            timer1 = null;
        }
        try { Thread.sleep(200); } catch (InterruptedException e) {e.printStackTrace();}
    }
    /**
     * Runs on the Timer's background thread, looping until flag is cleared or the fragment loses
     * its activity. Every 150 ms it posts one step to the UI thread, because views may only be
     * changed there. For example, flag1 false and flag2 true with "20" shown lowers the first
     * value by about ten in 1.5 seconds.
     */
    class MyTimerTask extends TimerTask {
        public void run() {
            flag = true;
            while (flag && getActivity() != null) {
                try {
                    Thread.sleep(150);
                    getActivity().runOnUiThread(() -> {
                        // flag1 and flag2 are read when the posted step runs, and exactly one of
                        // the four conditions holds. The non-short-circuit & gives the same result
                        // as && on booleans.
                        if (!(flag1) & !(flag2)){
                            for (int i = 1; i < 2; i++) {
                                int x = Integer.parseInt(granTemp.getText().toString());
                                if (x < 90) {
                                    x++;
                                }
                                z = x;
                                granTemp.setText(String.valueOf(z));
                            }
                        }
                        if (!(flag1) & flag2) {
                            for (int i = 1; i < 2; i++) {
                                int x = Integer.parseInt(granTemp.getText().toString());
                                if (x > -55) {
                                    x--;
                                }
                                y = x;
                                granTemp.setText(String.valueOf(y));
                            }
                        }
                        if (flag1 & !(flag2)) {
                            for (int i = 1; i < 2; i++) {
                                int r = Integer.parseInt(granTemp2.getText().toString());
                                if (r < 90) {
                                    r++;
                                }
                                l = r;
                                granTemp2.setText(String.valueOf(l));
                            }
                        }
                        if (flag1 & (flag2)) {
                            for (int i = 1; i < 2; i++) {
                                int r = Integer.parseInt(granTemp2.getText().toString());
                                if (r > -55) {
                                    r--;
                                }
                                h = r;
                                granTemp2.setText(String.valueOf(h));
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
