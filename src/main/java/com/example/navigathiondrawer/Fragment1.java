/*
 * Applies a relay's sensor choice and two view texts either by sending SMS commands to a stored
 * phone number or only by saving them, with all state kept in SharedPreferences. onCreateView
 * picks one of four preference files from flags in the "mymain" file and then wires two buttons.
 * The first builds a preview of the SMS text and opens a dialog whose buttons send and save, save
 * only, or close. Both non-closing paths persist the current relay's values through SavePref,
 * SavePref2 or SavePref3 and refresh per-relay icons and switches. They then either remove this
 * fragment or restart ActivityTwo when every relay's sensor is off, and the second button leaves
 * the same way based on the stored overall state.
 */
package com.example.navigathiondrawer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Reads and writes views owned by the host activity rather than its own layout, and casts the host
 * to ActivityFour for startProgress and onStart, so it must be shown inside ActivityFour.
 */
public class Fragment1 extends Fragment {



    /**
     * Keys into the file held by myprefs2; SavePref, SavePref2 and SavePref3 show that the
     * unsuffixed, _1 and _2 variants of DATCHIK and of SEEKBAR1–3 belong to relays 1, 2 and 3.
     */
    final String PASSWORD = "mypassword";
    final String NUMBER = "mynumber";
    final String CHEKEDMENU1 = "mychekedmenu1";
    final String CHEKEDMENU2 = "mychekedmenu2";
    final String CHEKEDMENU3 = "mychekedmenu3";
    final String CHEKEDMENU4 = "mychekedmenu4";
    final String RELE = "myrele";
    final String SAVE_CHEK10 = "mysavechek10";
    final String DATCHIK = "mydatchik";
    final String DATCHIK_1 = "mydatchik_1";
    final String DATCHIK_2 = "mydatchik_2";
    /**
     * Overall state key, written as "Вкл." when any relay's sensor is not "Откл." and as "Откл."
     * when all three are; buttonFragment2 reads it to choose where to go.
     */
    final String NETTERMOSTAT = "mynettermostat";
    final String SEEKBAR1 = "myseekbar1";
    final String SEEKBAR2 = "myseekbar2";
    final String SEEKBAR3 = "myseekbar3";
    final String SEEKBAR1_1 = "myseekbar1_1";
    final String SEEKBAR2_1 = "myseekbar2_1";
    final String SEEKBAR3_1 = "myseekbar3_1";
    final String SEEKBAR1_2 = "myseekbar1_2";
    final String SEEKBAR2_2 = "myseekbar2_2";
    final String SEEKBAR3_2 = "myseekbar3_2";
    /**
     * Cleared to an empty string at the start of the send path and not read anywhere in this
     * class.
     */
    final String T_DATCHIK_RELE = "t_datchik_rele";

    /**
     * Activity views whose texts become the "Temp.R" values (first two) and are saved under the
     * SEEKBAR keys (all three).
     */
    private TextView mTextView;
    private TextView mTextView2;
    private TextView mTextView3;

    Button buttonFragment1;
    Button buttonFragment2;
    /**
     * Activity views matched by substring: rele for "№1".."№3" to pick the current relay, datchik
     * for "№1".."№6" or "Откл." to pick that relay's sensor.
     */
    private TextView rele;
    private TextView datchik;
    /**
     * Per-relay switches in the activity, shown when the relay's sensor is off and hidden when its
     * icon is shown.
     */
    Switch switch1;
    Switch switch2;
    Switch switch3;
    /**
     * Fields shared by the click handler and its dialog callbacks; because they outlive a single
     * click, a branch that assigns nothing leaves the value from an earlier click in place.
     */
    String alert10;
    String pos1,pos2,pos3;
    String rele1;
    String c16;
    String nettermostat;
    String seekbar1,seekbar2,seekbar3;
    /**
     * Never assigned in this class, so it keeps the default false and a missing SAVE_CHEK10 key
     * reads as false.
     */
    boolean chek;
    /**
     * myprefs2 is the per-profile settings file chosen in onCreateView; myprefs_start is the
     * "mymain" file holding the four menu flags.
     */
    SharedPreferences myprefs2;
    SharedPreferences myprefs_start;

    public Fragment1() {
    }

    /**
     * Inflates the layout, resolves the settings file and the activity views, and installs both
     * click handlers; no SMS is sent and nothing is saved until a button is pressed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_1, container, false);

        // Each flag defaults to an empty string, which never contains the marker, so an unset flag
        // never selects its file.
        myprefs_start = requireActivity().getSharedPreferences("mymain", Context.MODE_PRIVATE);
        String chekedmenu1 = myprefs_start.getString(CHEKEDMENU1,"");
        String chekedmenu2 = myprefs_start.getString(CHEKEDMENU2,"");
        String chekedmenu3 = myprefs_start.getString(CHEKEDMENU3,"");
        String chekedmenu4 = myprefs_start.getString(CHEKEDMENU4,"");

        // Checked in order, so the last marked flag wins: with flags 2 and 4 both marked, myprefs2
        // ends up as "mysettings4"; if none is marked it is not assigned, and every handler below
        // reads it.
        if (chekedmenu1.contains("выделен")){
            myprefs2 = requireActivity().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        }
        if (chekedmenu2.contains("выделен")){
            myprefs2 = requireActivity().getSharedPreferences("mysettings2", Context.MODE_PRIVATE);
        }
        if (chekedmenu3.contains("выделен")){
            myprefs2 = requireActivity().getSharedPreferences("mysettings3", Context.MODE_PRIVATE);
        }
        if (chekedmenu4.contains("выделен")){
            myprefs2 = requireActivity().getSharedPreferences("mysettings4", Context.MODE_PRIVATE);
        }


        // button25 opens the apply dialog and button24 leaves the screen.
        buttonFragment1 = v.findViewById(R.id.button25);
        buttonFragment2 = v.findViewById(R.id.button24);


        //Получаем из активности TextViews с данными трекбаров и переключатели
        rele = requireActivity().findViewById(R.id.textView10);
        // Looked up through the activity before v is attached, so these ids must already exist in
        // the activity's view hierarchy when onCreateView runs.
        datchik = requireActivity().findViewById(R.id.textView11);
        mTextView = requireActivity().findViewById(R.id.textView17);
        mTextView2 = requireActivity().findViewById(R.id.textView18);
        mTextView3 = requireActivity().findViewById(R.id.textView19);

        switch1 = requireActivity().findViewById(R.id.switch1);
        switch2 = requireActivity().findViewById(R.id.switch2);
        switch3 = requireActivity().findViewById(R.id.switch3);


        // Builds a one-digit sensor code per relay plus the current relay digit, composes the
        // preview text and shows a dialog; the real saving and sending happen only in the dialog's
        // buttons.
        buttonFragment1.setOnClickListener(v1 -> {

            // The relay currently shown in rele takes its sensor code from the live datchik text,
            // not from storage, so an unsaved choice is already reflected in the preview; "Откл."
            // is checked last and overrides a number.
            if (rele.getText().toString().contains("№1")){
                if (datchik.getText().toString().contains("№1")){pos1 = "1";}
                if (datchik.getText().toString().contains("№2")){pos1 = "2";}
                if (datchik.getText().toString().contains("№3")){pos1 = "3";}
                if (datchik.getText().toString().contains("№4")){pos1 = "4";}
                if (datchik.getText().toString().contains("№5")){pos1 = "5";}
                if (datchik.getText().toString().contains("№6")){pos1 = "6";}
                if (datchik.getText().toString().contains("Откл.")){pos1 = "0";}
            }else {
                // Any other relay uses the sensor text saved for it; an empty or unmatched value
                // assigns nothing, so pos1 keeps its previous value.
                if (myprefs2.getString(DATCHIK, "").contains("№1")){pos1 = "1";}
                if (myprefs2.getString(DATCHIK, "").contains("№2")){pos1 = "2";}
                if (myprefs2.getString(DATCHIK, "").contains("№3")){pos1 = "3";}
                if (myprefs2.getString(DATCHIK, "").contains("№4")){pos1 = "4";}
                if (myprefs2.getString(DATCHIK, "").contains("№5")){pos1 = "5";}
                if (myprefs2.getString(DATCHIK, "").contains("№6")){pos1 = "6";}
                if (myprefs2.getString(DATCHIK, "").contains("Откл.")){pos1 = "0";}
            }

            // Same derivation for relay 2, reading DATCHIK_1 when relay 2 is not the current one.
            if (rele.getText().toString().contains("№2")){
                if (datchik.getText().toString().contains("№1")){pos2 = "1";}
                if (datchik.getText().toString().contains("№2")){pos2 = "2";}
                if (datchik.getText().toString().contains("№3")){pos2 = "3";}
                if (datchik.getText().toString().contains("№4")){pos2 = "4";}
                if (datchik.getText().toString().contains("№5")){pos2 = "5";}
                if (datchik.getText().toString().contains("№6")){pos2 = "6";}
                if (datchik.getText().toString().contains("Откл.")){pos2 = "0";}
            }else {
                if (myprefs2.getString(DATCHIK_1, "").contains("№1")){pos2 = "1";}
                if (myprefs2.getString(DATCHIK_1, "").contains("№2")){pos2 = "2";}
                if (myprefs2.getString(DATCHIK_1, "").contains("№3")){pos2 = "3";}
                if (myprefs2.getString(DATCHIK_1, "").contains("№4")){pos2 = "4";}
                if (myprefs2.getString(DATCHIK_1, "").contains("№5")){pos2 = "5";}
                if (myprefs2.getString(DATCHIK_1, "").contains("№6")){pos2 = "6";}
                if (myprefs2.getString(DATCHIK_1, "").contains("Откл.")){pos2 = "0";}
            }

            // Same derivation for relay 3, reading DATCHIK_2 when relay 3 is not the current one.
            if (rele.getText().toString().contains("№3")){
                if (datchik.getText().toString().contains("№1")){pos3 = "1";}
                if (datchik.getText().toString().contains("№2")){pos3 = "2";}
                if (datchik.getText().toString().contains("№3")){pos3 = "3";}
                if (datchik.getText().toString().contains("№4")){pos3 = "4";}
                if (datchik.getText().toString().contains("№5")){pos3 = "5";}
                if (datchik.getText().toString().contains("№6")){pos3 = "6";}
                if (datchik.getText().toString().contains("Откл.")){pos3 = "0";}
            }else {
                if (myprefs2.getString(DATCHIK_2, "").contains("№1")){pos3 = "1";}
                if (myprefs2.getString(DATCHIK_2, "").contains("№2")){pos3 = "2";}
                if (myprefs2.getString(DATCHIK_2, "").contains("№3")){pos3 = "3";}
                if (myprefs2.getString(DATCHIK_2, "").contains("№4")){pos3 = "4";}
                if (myprefs2.getString(DATCHIK_2, "").contains("№5")){pos3 = "5";}
                if (myprefs2.getString(DATCHIK_2, "").contains("№6")){pos3 = "6";}
                if (myprefs2.getString(DATCHIK_2, "").contains("Откл.")){pos3 = "0";}
            }

            // Digit of the relay being edited; "№3" is tested last, so it wins if the text holds
            // several markers.
            if (rele.getText().toString().contains("№1")){rele1 = "1";}
            if (rele.getText().toString().contains("№2")){rele1 = "2";}
            if (rele.getText().toString().contains("№3")){rele1 = "3";}

            // When the flag is set, the preview is prefixed by the sensor-mapping command,
            // matching the second SMS sent in the positive button.
            if (myprefs2.getBoolean(SAVE_CHEK10, chek)) {
                // Example: current relay "№2" with datchik "№4", saved DATCHIK "№1", saved
                // DATCHIK_2 "Откл.", views "20" and "25", password "1234" gives pos "1","4","0"
                // and the text "N37(140)1234\nTemp.R2=20/25 1234".
                alert10 = "N37(" + pos1 + pos2 + pos3 + ")" + myprefs2.getString(PASSWORD, "") + "\nTemp.R" + rele1 + "=" + mTextView.getText().toString()
                        + "/" + mTextView2.getText().toString() + " " + myprefs2.getString(PASSWORD, "");

            }else {
                alert10 = "Temp.R" + rele1 + "=" + mTextView.getText().toString()
                        + "/" + mTextView2.getText().toString() + " " + myprefs2.getString(PASSWORD, "");
            }

            // Not cancelable, so only one of the three buttons can close the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this.requireActivity());
            builder
                    .setTitle("Настройка термостата")
                    .setMessage(alert10)
                    .setIcon(R.drawable.ic_action_send)
                    .setCancelable(false)
                    .setPositiveButton("В устройстве",
                            (dialog, id) -> {

                                // One editor is created here and reused further down for
                                // NETTERMOSTAT; each apply commits whatever has been put on it so
                                // far.
                                SharedPreferences.Editor editor = myprefs2.edit();

                                editor.putString(T_DATCHIK_RELE, "" );

                                editor.apply();

                                //Получение символа для датчика в зависимости какой датчик в какое реле(для смс)
                                if (rele.getText().toString().contains("№1")){
                                    // The codes are recomputed at confirm time rather than reused
                                    // from the preview; for the current relay the live datchik
                                    // text is used again.
                                    if (datchik.getText().toString().contains("№1")){pos1 = "1";}
                                    if (datchik.getText().toString().contains("№2")){pos1 = "2";}
                                    if (datchik.getText().toString().contains("№3")){pos1 = "3";}
                                    if (datchik.getText().toString().contains("№4")){pos1 = "4";}
                                    if (datchik.getText().toString().contains("№5")){pos1 = "5";}
                                    if (datchik.getText().toString().contains("№6")){pos1 = "6";}
                                    if (datchik.getText().toString().contains("Откл.")){pos1 = "0";}
                                }else {
                                    if (myprefs2.getString(DATCHIK, "").contains("№1")){pos1 = "1";}
                                    if (myprefs2.getString(DATCHIK, "").contains("№2")){pos1 = "2";}
                                    if (myprefs2.getString(DATCHIK, "").contains("№3")){pos1 = "3";}
                                    if (myprefs2.getString(DATCHIK, "").contains("№4")){pos1 = "4";}
                                    if (myprefs2.getString(DATCHIK, "").contains("№5")){pos1 = "5";}
                                    if (myprefs2.getString(DATCHIK, "").contains("№6")){pos1 = "6";}
                                    // Unlike the preview, an empty saved value maps to "0" here,
                                    // so a relay never configured is sent as off.
                                    if (myprefs2.getString(DATCHIK, "").contains("Откл.") || myprefs2.getString(DATCHIK, "").isEmpty()  ){pos1 = "0";}
                                }

                                if (rele.getText().toString().contains("№2")){
                                    if (datchik.getText().toString().contains("№1")){pos2 = "1";}
                                    if (datchik.getText().toString().contains("№2")){pos2 = "2";}
                                    if (datchik.getText().toString().contains("№3")){pos2 = "3";}
                                    if (datchik.getText().toString().contains("№4")){pos2 = "4";}
                                    if (datchik.getText().toString().contains("№5")){pos2 = "5";}
                                    if (datchik.getText().toString().contains("№6")){pos2 = "6";}
                                    if (datchik.getText().toString().contains("Откл.")){pos2 = "0";}
                                }else {
                                    if (myprefs2.getString(DATCHIK_1, "").contains("№1")){pos2 = "1";}
                                    if (myprefs2.getString(DATCHIK_1, "").contains("№2")){pos2 = "2";}
                                    if (myprefs2.getString(DATCHIK_1, "").contains("№3")){pos2 = "3";}
                                    if (myprefs2.getString(DATCHIK_1, "").contains("№4")){pos2 = "4";}
                                    if (myprefs2.getString(DATCHIK_1, "").contains("№5")){pos2 = "5";}
                                    if (myprefs2.getString(DATCHIK_1, "").contains("№6")){pos2 = "6";}
                                    // Same empty-to-"0" rule for relay 2.
                                    if (myprefs2.getString(DATCHIK_1, "").contains("Откл.") || myprefs2.getString(DATCHIK_1, "").isEmpty() ){pos2 = "0";}
                                }

                                if (rele.getText().toString().contains("№3")){
                                    if (datchik.getText().toString().contains("№1")){pos3 = "1";}
                                    if (datchik.getText().toString().contains("№2")){pos3 = "2";}
                                    if (datchik.getText().toString().contains("№3")){pos3 = "3";}
                                    if (datchik.getText().toString().contains("№4")){pos3 = "4";}
                                    if (datchik.getText().toString().contains("№5")){pos3 = "5";}
                                    if (datchik.getText().toString().contains("№6")){pos3 = "6";}
                                    if (datchik.getText().toString().contains("Откл.")){pos3 = "0";}
                                }else {
                                    if (myprefs2.getString(DATCHIK_2, "").contains("№1")){pos3 = "1";}
                                    if (myprefs2.getString(DATCHIK_2, "").contains("№2")){pos3 = "2";}
                                    if (myprefs2.getString(DATCHIK_2, "").contains("№3")){pos3 = "3";}
                                    if (myprefs2.getString(DATCHIK_2, "").contains("№4")){pos3 = "4";}
                                    if (myprefs2.getString(DATCHIK_2, "").contains("№5")){pos3 = "5";}
                                    if (myprefs2.getString(DATCHIK_2, "").contains("№6")){pos3 = "6";}
                                    // Same empty-to-"0" rule for relay 3.
                                    if (myprefs2.getString(DATCHIK_2, "").contains("Откл.") || myprefs2.getString(DATCHIK_2, "").isEmpty() ){pos3 = "0";}
                                }

                                // Saving comes before the reads because apply updates the
                                // in-memory map at once, so the SEEKBAR values read next are the
                                // texts just saved; it also makes the current relay's DATCHIK key
                                // reflect the live choice before the icon checks below.
                                if (rele.getText().toString().contains("№1")){
                                    SavePref();
                                    rele1 = "1";
                                    seekbar1 = myprefs2.getString(SEEKBAR1,"");
                                    seekbar2 = myprefs2.getString(SEEKBAR2,"");
                                    seekbar3 = myprefs2.getString(SEEKBAR3,"");

                                }
                                // Relay 2 writes and reads the _1 keys.
                                if (rele.getText().toString().contains("№2")){
                                    SavePref2();
                                    rele1 = "2";
                                    seekbar1 = myprefs2.getString(SEEKBAR1_1,"");
                                    seekbar2 = myprefs2.getString(SEEKBAR2_1,"");
                                    seekbar3 = myprefs2.getString(SEEKBAR3_1,"");
                                }
                                // Relay 3 writes and reads the _2 keys.
                                if (rele.getText().toString().contains("№3")) {
                                    SavePref3();
                                    rele1 = "3";
                                    seekbar1 = myprefs2.getString(SEEKBAR1_2,"");
                                    seekbar2 = myprefs2.getString(SEEKBAR2_2,"");
                                    seekbar3 = myprefs2.getString(SEEKBAR3_2,"");
                                }

                                // The temperature command is built from the live views and the
                                // stored password, not from the seekbar fields read above.
                                String N17 = "Temp.R" + rele1 + "=" + mTextView.getText().toString() + "/" + mTextView2.getText().toString() + " " + myprefs2.getString(PASSWORD, "");
                                // When all three codes are "0" only a warning is shown and this
                                // SMS is skipped; the N37 message below can still be sent. The
                                // single & evaluates all three operands.
                                if (pos1.contains("0") & pos2.contains("0") & pos3.contains("0")){

                                    Toast.makeText(getActivity(), "Все термостаты будут отключены!", Toast.LENGTH_LONG).show();

                                }else {

                                    // Any exception here, from sending, the toast or the cast to
                                    // ActivityFour, shows the same permission message and skips
                                    // startProgress.
                                    try {
                                        // отправка сообщения
                                        SmsManager smsManager = SmsManager.getDefault();

                                        // Sent to the stored NUMBER with no sent or delivery
                                        // intents, so success only means the call did not throw.
                                        smsManager.sendTextMessage(myprefs2.getString(NUMBER, ""), null, N17, null, null);

                                        Toast.makeText(getActivity(), "SMS" + ":" + N17 + " " + "отправлено!", Toast.LENGTH_SHORT).show();
                                        ((ActivityFour) this.requireActivity()).startProgress();
                                    }
                                    catch (Exception e) {
                                        Toast.makeText(getActivity(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                        e.printStackTrace();
                                    }
                                }

                                // Substring tests run in order and later matches overwrite earlier
                                // ones: "15" matches "1", then "5", then "15" and ends as "1E";
                                // "10" ends as "14"; a value matching none leaves c16 unchanged.
                                if (seekbar3.contains("1")){c16 = "02";}
                                if (seekbar3.contains("2")){c16 = "04";}
                                if (seekbar3.contains("5")){c16 = "0A";}
                                if (seekbar3.contains("7")){c16 = "0E";}
                                if (seekbar3.contains("10")){c16 = "14";}
                                if (seekbar3.contains("15")){c16 = "1E";}
                                if (seekbar3.contains("20")){c16 = "28";}


                                // Sends the sensor-mapping command as a second SMS only when the
                                // SAVE_CHEK10 flag is set.
                                if (myprefs2.getBoolean(SAVE_CHEK10, chek)) {

                                    // Example: codes "1","0","3" with password "1234" give
                                    // "N37(103)1234".
                                    String N07 = "N37(" + pos1 + pos2 + pos3 + ")" + myprefs2.getString(PASSWORD, "");

                                    try {
                                        // отправка сообщения
                                        SmsManager smsManager = SmsManager.getDefault();

                                        smsManager.sendTextMessage(myprefs2.getString(NUMBER, ""), null, N07, null, null);

                                        Toast.makeText(getActivity(), "SMS" + ":" + N07 + " " + "отправлено!", Toast.LENGTH_SHORT).show();

                                        // The icon updates and the leave decision sit inside the
                                        // try, so if this send throws, the icons stay as they were
                                        // and the fragment stays on screen.
                                        if (myprefs2.getString(DATCHIK, "").contains("Откл.")) {
                                            ImageView imv = requireActivity().findViewById(R.id.imageView);
                                            imv.setVisibility(View.INVISIBLE);
                                            switch1.setVisibility(View.VISIBLE);
                                        } else {
                                            ImageView imv = requireActivity().findViewById(R.id.imageView);
                                            imv.setVisibility(View.VISIBLE);
                                            switch1.setVisibility(View.INVISIBLE);
                                        }
                                        // Each relay's icon is shown and its switch hidden unless
                                        // its saved sensor text contains "Откл.", which includes
                                        // an empty value.
                                        if (myprefs2.getString(DATCHIK_1, "").contains("Откл.")) {
                                            ImageView imv2 = requireActivity().findViewById(R.id.imageView5);
                                            imv2.setVisibility(View.INVISIBLE);
                                            switch2.setVisibility(View.VISIBLE);
                                        } else {
                                            ImageView imv2 = requireActivity().findViewById(R.id.imageView5);
                                            imv2.setVisibility(View.VISIBLE);
                                            switch2.setVisibility(View.INVISIBLE);
                                        }
                                        if (myprefs2.getString(DATCHIK_2, "").contains("Откл.")) {
                                            ImageView imv3 = requireActivity().findViewById(R.id.imageView6);
                                            imv3.setVisibility(View.INVISIBLE);
                                            switch3.setVisibility(View.VISIBLE);
                                        } else {
                                            ImageView imv3 = requireActivity().findViewById(R.id.imageView6);
                                            imv3.setVisibility(View.VISIBLE);
                                            switch3.setVisibility(View.INVISIBLE);
                                        }

                                            // Only when all three saved sensors are "Откл." is the
                                            // overall state set off; any other mix sets it on.
                                            if (myprefs2.getString(DATCHIK, "").contains("Откл.")) {
                                                if (myprefs2.getString(DATCHIK_1, "").contains("Откл.")) {
                                                    if (myprefs2.getString(DATCHIK_2, "").contains("Откл.")) {

                                                        nettermostat = "Откл.";
                                                        editor.putString(NETTERMOSTAT, nettermostat);
                                                        editor.apply();

                                                        // NEW_TASK with CLEAR_TASK discards the current
                                                        // task, so Back cannot return to this screen.
                                                        Intent intent2 = new Intent(getActivity(), ActivityTwo.class);
                                                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(intent2);

                                                    } else {
                                                        nettermostat = "Вкл.";
                                                        editor.putString(NETTERMOSTAT, nettermostat);
                                                        editor.apply();

                                                        // With at least one sensor active the user stays in
                                                        // the activity and only this fragment is removed.
                                                        this.requireActivity().getSupportFragmentManager().beginTransaction().remove(Fragment1.this).commit();
                                                    }
                                                } else {
                                                    nettermostat = "Вкл.";
                                                    editor.putString(NETTERMOSTAT, nettermostat);
                                                    editor.apply();

                                                    this.requireActivity().getSupportFragmentManager().beginTransaction().remove(Fragment1.this).commit();
                                                }
                                            } else {
                                                nettermostat = "Вкл.";
                                                editor.putString(NETTERMOSTAT, nettermostat);
                                                editor.apply();

                                                this.requireActivity().getSupportFragmentManager().beginTransaction().remove(Fragment1.this).commit();
                                            }

                                    } catch (Exception e) {
                                        Toast.makeText(getActivity(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                                        e.printStackTrace();
                                    }

                                }else {

                                        // Without the flag no second SMS is sent, but the icons
                                        // and the leave decision follow the same rules as above.
                                        if (myprefs2.getString(DATCHIK, "").contains("Откл.")) {
                                            ImageView imv = requireActivity().findViewById(R.id.imageView);
                                            imv.setVisibility(View.INVISIBLE);
                                            switch1.setVisibility(View.VISIBLE);
                                        } else {
                                            ImageView imv = requireActivity().findViewById(R.id.imageView);
                                            imv.setVisibility(View.VISIBLE);
                                            switch1.setVisibility(View.INVISIBLE);
                                        }
                                        if (myprefs2.getString(DATCHIK_1, "").contains("Откл.")) {
                                            ImageView imv2 = requireActivity().findViewById(R.id.imageView5);
                                            imv2.setVisibility(View.INVISIBLE);
                                            switch2.setVisibility(View.VISIBLE);
                                        } else {
                                            ImageView imv2 = requireActivity().findViewById(R.id.imageView5);
                                            imv2.setVisibility(View.VISIBLE);
                                            switch2.setVisibility(View.INVISIBLE);
                                        }
                                        if (myprefs2.getString(DATCHIK_2, "").contains("Откл.")) {
                                            ImageView imv3 = requireActivity().findViewById(R.id.imageView6);
                                            imv3.setVisibility(View.INVISIBLE);
                                            switch3.setVisibility(View.VISIBLE);
                                        } else {
                                            ImageView imv3 = requireActivity().findViewById(R.id.imageView6);
                                            imv3.setVisibility(View.VISIBLE);
                                            switch3.setVisibility(View.INVISIBLE);
                                        }

                                        // Same all-off test as in the branch above, here run
                                        // whether or not any SMS was sent.
                                        if (myprefs2.getString(DATCHIK, "").contains("Откл.")) {
                                            if (myprefs2.getString(DATCHIK_1, "").contains("Откл.")) {
                                                if (myprefs2.getString(DATCHIK_2, "").contains("Откл.")) {

                                                    nettermostat = "Откл.";
                                                    editor.putString(NETTERMOSTAT, nettermostat);
                                                    editor.apply();

                                                    Intent intent2 = new Intent(getActivity(), ActivityTwo.class);
                                                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent2);

                                                } else {
                                                    nettermostat = "Вкл.";
                                                    editor.putString(NETTERMOSTAT, nettermostat);
                                                    editor.apply();

                                                    this.requireActivity().getSupportFragmentManager().beginTransaction().remove(Fragment1.this).commit();
                                                }
                                            } else {
                                                nettermostat = "Вкл.";
                                                editor.putString(NETTERMOSTAT, nettermostat);
                                                editor.apply();

                                                this.requireActivity().getSupportFragmentManager().beginTransaction().remove(Fragment1.this).commit();
                                            }
                                        } else {
                                            nettermostat = "Вкл.";
                                            editor.putString(NETTERMOSTAT, nettermostat);
                                            editor.apply();

                                            this.requireActivity().getSupportFragmentManager().beginTransaction().remove(Fragment1.this).commit();
                                        }

                                    }


                                // Runs after the navigation calls above, closing the dialog on
                                // every path.
                                dialog.cancel();
                            })
                    .setNeutralButton("В программе",
                            (dialog, id) -> {

                                // Saves the current relay's live values without sending any SMS;
                                // nothing happens if rele holds no relay marker.
                                if (rele.getText().toString().contains("№1")){SavePref();}
                                if (rele.getText().toString().contains("№2")){SavePref2();}
                                if (rele.getText().toString().contains("№3")){SavePref3();}



                                // Here an empty saved value also counts as off; the single |
                                // evaluates both tests.
                                if (myprefs2.getString(DATCHIK, "").contains("Откл.") | myprefs2.getString(DATCHIK, "").equals("")){
                                    ImageView imv = requireActivity().findViewById(R.id.imageView);
                                    imv.setVisibility(View.INVISIBLE);
                                    switch1.setVisibility(View.VISIBLE);
                                }else {
                                    ImageView imv = requireActivity().findViewById(R.id.imageView);
                                    imv.setVisibility(View.VISIBLE);
                                    switch1.setVisibility(View.INVISIBLE);

                                    // Each active relay writes the on state with its own editor,
                                    // so the value is set once per active relay.
                                    nettermostat = "Вкл.";
                                    SharedPreferences.Editor editor = myprefs2.edit();
                                    editor.putString(NETTERMOSTAT, nettermostat);
                                    editor.apply();
                                }
                                if (myprefs2.getString(DATCHIK_1, "").contains("Откл.") | myprefs2.getString(DATCHIK_1, "").equals("")){
                                    ImageView imv2 = requireActivity().findViewById(R.id.imageView5);
                                    imv2.setVisibility(View.INVISIBLE);
                                    switch2.setVisibility(View.VISIBLE);
                                }else {
                                    ImageView imv2 = requireActivity().findViewById(R.id.imageView5);
                                    imv2.setVisibility(View.VISIBLE);
                                    switch2.setVisibility(View.INVISIBLE);

                                    nettermostat = "Вкл.";
                                    SharedPreferences.Editor editor = myprefs2.edit();
                                    editor.putString(NETTERMOSTAT, nettermostat);
                                    editor.apply();
                                }
                                if (myprefs2.getString(DATCHIK_2, "").contains("Откл.") | myprefs2.getString(DATCHIK_2, "").equals("")){
                                    ImageView imv3 = requireActivity().findViewById(R.id.imageView6);
                                    imv3.setVisibility(View.INVISIBLE);
                                    switch3.setVisibility(View.VISIBLE);
                                }else {
                                    ImageView imv3 = requireActivity().findViewById(R.id.imageView6);
                                    imv3.setVisibility(View.VISIBLE);
                                    switch3.setVisibility(View.INVISIBLE);

                                    nettermostat = "Вкл.";
                                    SharedPreferences.Editor editor = myprefs2.edit();
                                    editor.putString(NETTERMOSTAT, nettermostat);
                                    editor.apply();
                                }

                                // Empty values count as off again, so a never-configured relay
                                // does not keep the on state.
                                if (myprefs2.getString(DATCHIK, "").contains("Откл.") | myprefs2.getString(DATCHIK, "").equals("")){
                                    if (myprefs2.getString(DATCHIK_1, "").contains("Откл.") | myprefs2.getString(DATCHIK_1, "").equals("")){
                                        if (myprefs2.getString(DATCHIK_2, "").contains("Откл.") | myprefs2.getString(DATCHIK_2, "").equals("")){

                                            // Stores explicit "Откл." for all three sensors, so
                                            // later checks that only look for "Откл." see these
                                            // relays as off.
                                            SharedPreferences.Editor editor = myprefs2.edit();
                                            editor.putString(NETTERMOSTAT, "Откл.");
                                            editor.putString(DATCHIK, "Откл.");
                                            editor.putString(DATCHIK_1, "Откл.");
                                            editor.putString(DATCHIK_2, "Откл.");
                                            editor.apply();

                                            // Same task-clearing restart of ActivityTwo as in the
                                            // send path.
                                            Intent intent2 = new Intent(getActivity(), ActivityTwo.class);
                                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent2);

                                        }else {this.requireActivity().getSupportFragmentManager().beginTransaction().remove(Fragment1.this).commit();}
                                    }else {this.requireActivity().getSupportFragmentManager().beginTransaction().remove(Fragment1.this).commit();}
                                }else{this.requireActivity().getSupportFragmentManager().beginTransaction().remove(Fragment1.this).commit();}

                                // Closes the dialog after the fragment removal or activity start
                                // above.
                                dialog.cancel();
                            });


            // Closes the dialog without saving or sending anything.
            builder.setNegativeButton("Отмена",
                    (dialog, id) -> dialog.cancel());
            // Created and shown on each press of the first button, so every press builds a fresh
            // dialog from the current texts.
            AlertDialog alert = builder.create();
            alert.show();
        });


        // Leaves the screen using only the stored overall state; nothing from the activity views
        // is saved here.
        buttonFragment2.setOnClickListener(v2 -> {

            // An empty NETTERMOSTAT is treated as off, so a file never written by the dialog also
            // leads to the reset below.
            if (myprefs2.getString(NETTERMOSTAT, "").contains("Откл.") | myprefs2.getString(NETTERMOSTAT, "").equals("")) {

                // Marks all three relays' sensors as off before restarting, so the next screen
                // sees a consistent all-off state.
                SharedPreferences.Editor editor = myprefs2.edit();
                editor.putString(DATCHIK, "Откл.");
                editor.putString(DATCHIK_1, "Откл.");
                editor.putString(DATCHIK_2, "Откл.");
                editor.apply();

                // Same task-clearing restart as in the dialog paths.
                Intent intent2 = new Intent(getActivity(), ActivityTwo.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent2);

            }else {
                ((ActivityFour)this.requireActivity()).onStart();
                // The host's onStart is invoked directly just before the fragment is removed.
                this.requireActivity().getSupportFragmentManager().beginTransaction().remove(Fragment1.this).commit();
            }


        });

        // Only the inflated layout is returned; the other views used above live in the activity.
        return v;
    }


    /**
     * Stores relay 1's live values in the unsuffixed keys; with apply the write to disk is
     * asynchronous but later reads in the same process see it at once.
     */
    private void SavePref() {
        SharedPreferences.Editor editor = myprefs2.edit();
        // RELE is one key shared by all three save methods, so it holds the relay text saved most
        // recently.
        editor.putString(RELE, rele.getText().toString());
        editor.putString(DATCHIK, datchik.getText().toString());
        editor.putString(SEEKBAR1, mTextView.getText().toString());
        editor.putString(SEEKBAR2, mTextView2.getText().toString());
        editor.putString(SEEKBAR3, mTextView3.getText().toString());
        editor.apply();
    }

    /**
     * Stores relay 2's live values in the _1 keys and overwrites the shared RELE key.
     */
    private void SavePref2() {
        SharedPreferences.Editor editor = myprefs2.edit();
        editor.putString(RELE, rele.getText().toString());
        editor.putString(DATCHIK_1, datchik.getText().toString());
        editor.putString(SEEKBAR1_1, mTextView.getText().toString());
        editor.putString(SEEKBAR2_1, mTextView2.getText().toString());
        editor.putString(SEEKBAR3_1, mTextView3.getText().toString());
        editor.apply();
    }

    /**
     * Stores relay 3's live values in the _2 keys and overwrites the shared RELE key.
     */
    private void SavePref3() {
        SharedPreferences.Editor editor = myprefs2.edit();
        editor.putString(RELE, rele.getText().toString());
        editor.putString(DATCHIK_2, datchik.getText().toString());
        editor.putString(SEEKBAR1_2, mTextView.getText().toString());
        editor.putString(SEEKBAR2_2, mTextView2.getText().toString());
        editor.putString(SEEKBAR3_2, mTextView3.getText().toString());
        editor.apply();
    }
}
