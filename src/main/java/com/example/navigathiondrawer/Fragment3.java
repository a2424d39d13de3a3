/*
 * Shows a confirmation panel for a relay's hysteresis setting, reading the relay label, sensor and
 * three slider values from text views in the hosting activity rather than from its own layout. The
 * settings file is chosen by which of four menu entries in "mymain" is marked. The confirm button
 * builds an SMS command from the hysteresis value and password and opens a dialog. There, one
 * choice saves the values for that relay and sends the command to the stored number, one only
 * saves them, and one just closes the dialog. Both saving choices then remove the fragment.
 */
package com.example.navigathiondrawer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class Fragment3 extends Fragment {

    final String PASSWORD="mypassword";
    final String NUMBER="mynumber";
    final String RELE="myrele";
    final String DATCHIK="mydatchik";
    final String DATCHIK_1="mydatchik_1";
    final String DATCHIK_2="mydatchik_2";

    final String CHEKEDMENU1 ="mychekedmenu1";// номер выделеной строки
    final String CHEKEDMENU2 ="mychekedmenu2";// номер выделеной строки
    final String CHEKEDMENU3 ="mychekedmenu3";// номер выделеной строки
    final String CHEKEDMENU4 ="mychekedmenu4";// номер выделеной строки

    /**
     * Keys without a suffix belong to relay №1, keys ending in _1 to relay №2 and keys ending in
     * _2 to relay №3, matching SavePref, SavePref2 and SavePref3.
     */
    final String SEEKBAR1="myseekbar1";final String SEEKBAR2="myseekbar2";final String SEEKBAR3="myseekbar3";
    final String SEEKBAR1_1="myseekbar1_1";final String SEEKBAR2_1="myseekbar2_1";final String SEEKBAR3_1="myseekbar3_1";
    final String SEEKBAR1_2="myseekbar1_2";final String SEEKBAR2_2="myseekbar2_2";final String SEEKBAR3_2="myseekbar3_2";

    /**
     * myprefs2 is the settings file chosen in onCreateView; myprefs_start is the "mymain" file
     * that records which menu entry is marked.
     */
    SharedPreferences myprefs2;SharedPreferences myprefs_start;

    Button buttonFragment1, buttonFragment2;

    private TextView rele,datchik,mTextView,mTextView2,mTextView3;

    /**
     * Shared between the click handler and the dialog callbacks; values from one click stay in
     * place until the next click overwrites them.
     */
    String smsTextGis, releIndex, hexValue, seekbar1, seekbar2, seekbar3;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_3, container, false);

        myprefs_start = requireActivity().getSharedPreferences("mymain", Context.MODE_PRIVATE);
        String checkMenuRB1 = myprefs_start.getString(CHEKEDMENU1, "");// данные чекбоксов
        String checkMenuRB2 = myprefs_start.getString(CHEKEDMENU2, "");// данные чекбоксов
        String checkMenuRB3 = myprefs_start.getString(CHEKEDMENU3, "");// данные чекбоксов
        String checkMenuRB4 = myprefs_start.getString(CHEKEDMENU4, "");// данные чекбоксов

        // The checks run in order without else, so if several entries contain "выделен" the last
        // match decides (mysettings4 over mysettings3, and so on); if none does, myprefs2 is not
        // assigned here.
        if (checkMenuRB1.contains("выделен")) {
            myprefs2 = requireActivity().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        }

        if (checkMenuRB2.contains("выделен")) {
            myprefs2 = requireActivity().getSharedPreferences("mysettings2", Context.MODE_PRIVATE);
        }

        if (checkMenuRB3.contains("выделен")) {
            myprefs2 = requireActivity().getSharedPreferences("mysettings3", Context.MODE_PRIVATE);
        }

        if (checkMenuRB4.contains("выделен")) {
            myprefs2 = requireActivity().getSharedPreferences("mysettings4", Context.MODE_PRIVATE);
        }

        buttonFragment1 = rootView .findViewById(R.id.button25);// Да (отправить)
        buttonFragment2 = rootView.findViewById(R.id.button24);// нет  (отмена)

        // These views are looked up in the activity, so this fragment only works inside an
        // activity whose layout has textView10, textView11 and textView17 to textView19.
        rele = requireActivity() .findViewById( R.id.textView10);// реле
        datchik = requireActivity() .findViewById( R.id.textView11);// датчик

        mTextView = requireActivity() .findViewById( R.id.textView17);// Т в данное время
        mTextView2 = requireActivity().findViewById( R.id.textView18);// Отклонение
        mTextView3 = requireActivity().findViewById( R.id.textView19);// гистерезис


        buttonFragment1.setOnClickListener(view -> { // Да
            // All three displayed values are captured as text, but only the hysteresis value in
            // seekbar3 feeds the command.
            seekbar1 = mTextView.getText().toString();
            seekbar2 = mTextView2.getText().toString();
            seekbar3 = mTextView3.getText().toString();
            // Only the ten listed texts set hexValue, e.g. "05" gives "0A"; any other text leaves
            // hexValue as it was after an earlier click, or null on the first.
            if (seekbar3.equals("0.5")) {
                hexValue = "01";
            }
            if (seekbar3.equals("01")) {
                hexValue = "02";
            }
            if (seekbar3.equals("02")) {
                hexValue = "04";
            }
            if (seekbar3.equals("03")) {
                hexValue = "06";
            }
            if (seekbar3.equals("04")) {
                hexValue = "08";
            }
            if (seekbar3.equals("05")) {
                hexValue = "0A";
            }
            if (seekbar3.equals("07")) {
                hexValue = "0E";
            }
            if (seekbar3.equals("10")) {
                hexValue = "14";
            }
            if (seekbar3.equals("15")) {
                hexValue = "1E";
            }
            if (seekbar3.equals("20")) {
                hexValue = "28";
            }

            // The relay label selects the command prefix and the password follows after a space; a
            // label matching none of №1 to №3 keeps smsTextGis from an earlier click.
            if (rele.getText().toString().contains("№1"))
                smsTextGis = "E03D="+hexValue+" " + myprefs2.getString(PASSWORD, "");// номер реле
            if (rele.getText().toString().contains("№2"))
                smsTextGis = "E03E="+hexValue+" " + myprefs2.getString(PASSWORD, "");// номер реле
            if (rele.getText().toString().contains("№3"))
                smsTextGis = "E03F="+hexValue+" " + myprefs2.getString(PASSWORD, "");// номер реле

            // The dialog shows the command text so it can be read before choosing where to apply
            // the setting.
            AlertDialog.Builder adb = new AlertDialog.Builder(requireActivity());
            // заголовок
            adb.setTitle("Настройка гистерезиса");
            // сообщение
            adb.setMessage(smsTextGis);
            // иконка
            adb.setIcon(R.drawable.ic_action_send);
            // не отменяемый
            adb.setCancelable(false);
            // кнопка Да
            adb.setPositiveButton("В устройстве", (dialog, which) -> {
                // Saves the current screen values under this relay's keys first, then reads them
                // back, so seekbar3 now holds the text just saved from textView19.
                if (rele.getText().toString().contains("№1")) {
                    SavePref();
                    releIndex = "1";
                    seekbar1 = myprefs2.getString(SEEKBAR1, "");
                    seekbar2 = myprefs2.getString(SEEKBAR2, "");
                    seekbar3 = myprefs2.getString(SEEKBAR3, "");
                }
                if (rele.getText().toString().contains("№2")) {
                    SavePref2();
                    releIndex = "2";
                    seekbar1 = myprefs2.getString(SEEKBAR1_1, "");
                    seekbar2 = myprefs2.getString(SEEKBAR2_1, "");
                    seekbar3 = myprefs2.getString(SEEKBAR3_1, "");
                }

                if (rele.getText().toString().contains("№3")) {
                    SavePref3();
                    releIndex = "3";
                    seekbar1 = myprefs2.getString(SEEKBAR1_2, "");
                    seekbar2 = myprefs2.getString(SEEKBAR2_2, "");
                    seekbar3 = myprefs2.getString(SEEKBAR3_2, "");
                }
                // hexValue and smsTextGis are rebuilt from the value just saved; since it came
                // from the same text view, the sent command matches the one shown in the dialog.
                if (seekbar3.equals("0.5")) {
                    hexValue = "01";
                }
                if (seekbar3.equals("01")) {
                    hexValue = "02";
                }
                if (seekbar3.equals("02")) {
                    hexValue = "04";
                }
                if (seekbar3.equals("03")) {
                    hexValue = "06";
                }
                if (seekbar3.equals("04")) {
                    hexValue = "08";
                }
                if (seekbar3.equals("05")) {
                    hexValue = "0A";
                }
                if (seekbar3.equals("07")) {
                    hexValue = "0E";
                }
                if (seekbar3.equals("10")) {
                    hexValue = "14";
                }
                if (seekbar3.equals("15")) {
                    hexValue = "1E";
                }
                if (seekbar3.equals("20")) {
                    hexValue = "28";
                }

                if (rele.getText().toString().contains("№1"))
                    smsTextGis = "E03D="+hexValue+" " + myprefs2.getString(PASSWORD, "");// номер реле
                if (rele.getText().toString().contains("№2"))
                    smsTextGis = "E03E="+hexValue+" " + myprefs2.getString(PASSWORD, "");// номер реле
                if (rele.getText().toString().contains("№3"))
                    smsTextGis = "E03F="+hexValue+" " + myprefs2.getString(PASSWORD, "");// номер реле



                try {
                    SmsManager smsManager = SmsManager.getDefault();// отправка комманды на телефон
                    // The destination number comes from the selected settings file, with an empty
                    // string if it was never saved.
                    smsManager.sendTextMessage(myprefs2.getString(NUMBER, ""), null, smsTextGis, null, null);
                    Toast.makeText(getActivity(), "SMS:" + smsTextGis + " отправлено!", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Нет разрешения SMS!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
                // закрываем форму
                requireActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                // The fragment is removed first, then the dialog is dismissed.
                dialog.cancel();
            });
            // кнопка нейтральная
            adb.setNeutralButton("В программе", (dialog, which) -> {
                // Same save step as the send branch, but no command is sent.
                if (rele.getText().toString().contains("№1")) {
                    SavePref();
                    releIndex = "1";
                    seekbar1 = myprefs2.getString(SEEKBAR1, "");
                    seekbar2 = myprefs2.getString(SEEKBAR2, "");
                    seekbar3 = myprefs2.getString(SEEKBAR3, "");
                }
                if (rele.getText().toString().contains("№2")) {
                    SavePref2();
                    releIndex = "2";
                    seekbar1 = myprefs2.getString(SEEKBAR1_1, "");
                    seekbar2 = myprefs2.getString(SEEKBAR2_1, "");
                    seekbar3 = myprefs2.getString(SEEKBAR3_1, "");
                }

                if (rele.getText().toString().contains("№3")) {
                    SavePref3();
                    releIndex = "3";
                    seekbar1 = myprefs2.getString(SEEKBAR1_2, "");
                    seekbar2 = myprefs2.getString(SEEKBAR2_2, "");
                    seekbar3 = myprefs2.getString(SEEKBAR3_2, "");
                }
                // закрываем форму
                requireActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                dialog.cancel();
            });

            // кнопка Нет
            adb.setNegativeButton("Отмена", (dialog, which) ->// закрываем форму
                    dialog.cancel());
            // показываем окно
            AlertDialog alert = adb.create();
            alert.show();
        });


        buttonFragment2.setOnClickListener(view -> { //нет


                ((ActivityFour) requireActivity()).onStart();

                // The panel is closed without saving anything.
                requireActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        });

        return rootView;
    }

    /**
     * Writes the relay label, sensor and three slider texts under relay №1's keys; apply updates
     * the in-memory values at once and writes to disk in the background, which is why the dialog
     * can read them back immediately.
     */
    private void SavePref() {
        SharedPreferences.Editor savedata = myprefs2.edit();
        savedata.putString(RELE, rele.getText().toString()); // сохраняем реле
        savedata.putString(DATCHIK, datchik.getText().toString()); // сохраняем датчик

        savedata.putString(SEEKBAR1, mTextView.getText().toString()); // сохраняем seekbar1
        savedata.putString(SEEKBAR2, mTextView2.getText().toString()); // сохраняем seekbar2
        savedata.putString(SEEKBAR3, mTextView3.getText().toString()); // сохраняем seekbar3

        savedata.apply();

    }
    /**
     * Same as SavePref but with the _1 keys for relay №2; RELE is shared, so it holds the label of
     * whichever relay was saved last.
     */
    private void SavePref2() {
        SharedPreferences.Editor savedata = myprefs2.edit();
        savedata.putString(RELE, rele.getText().toString()); // сохраняем реле
        savedata.putString(DATCHIK_1, datchik.getText().toString()); // сохраняем датчик

        savedata.putString(SEEKBAR1_1, mTextView.getText().toString()); // сохраняем seekbar1
        savedata.putString(SEEKBAR2_1, mTextView2.getText().toString()); // сохраняем seekbar2
        savedata.putString(SEEKBAR3_1, mTextView3.getText().toString()); // сохраняем seekbar3
        savedata.apply();

    }
    /**
     * Relay №3 version, using the _2 keys.
     */
    private void SavePref3() {
        SharedPreferences.Editor savedata = myprefs2.edit();
        savedata.putString(RELE, rele.getText().toString()); // сохраняем реле
        savedata.putString(DATCHIK_2, datchik.getText().toString()); // сохраняем датчик

        savedata.putString(SEEKBAR1_2, mTextView.getText().toString()); // сохраняем seekbar1
        savedata.putString(SEEKBAR2_2, mTextView2.getText().toString()); // сохраняем seekbar2
        savedata.putString(SEEKBAR3_2, mTextView3.getText().toString()); // сохраняем seekbar3
        savedata.apply();

    }

}
