/*
 * Shows a panel of seven command labels, each paired with a tappable view that copies the label's
 * text into a text field owned by the hosting activity rather than by this fragment's own layout.
 * All views are looked up once in onCreateView. The click handlers read the labels only when
 * tapped. A separate button removes the fragment from the activity.
 */
package com.example.navigathiondrawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class Fragment4 extends Fragment {
    TextView textCommand1;
    TextView textCommand2;
    TextView textCommand3;
    TextView textCommand4;
    TextView textCommand5;
    TextView textCommand6;
    TextView textCommand7;

    /**
     * Declared as TextView, but only setOnClickListener is used on them, which any View supports.
     */
    TextView buttonOk1;
    TextView buttonOk2;
    TextView buttonOk3;
    TextView buttonOk4;
    TextView buttonOk5;
    TextView buttonOk6;
    TextView buttonOk7;
    Button buttonUP;
    /**
     * Filled in by every copy handler; it belongs to the activity's layout, not to rootView.
     */
    EditText smsTextCommand;
    public Fragment4() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_4,container, false);

        textCommand1 = rootView.findViewById(R.id.textView190);
        textCommand2 = rootView.findViewById(R.id.textView192);
        textCommand3 = rootView.findViewById(R.id.textView185);
        textCommand4 = rootView.findViewById(R.id.textView186);
        textCommand5 = rootView.findViewById(R.id.textView197);
        textCommand6 = rootView.findViewById(R.id.textView199);
        textCommand7 = rootView.findViewById(R.id.textView201);


        buttonOk1 = rootView.findViewById(R.id.button76);
        buttonOk2 = rootView.findViewById(R.id.button77);
        buttonOk3 = rootView.findViewById(R.id.button78);
        buttonOk4 = rootView.findViewById(R.id.button79);
        buttonOk5 = rootView.findViewById(R.id.button81);
        buttonOk6 = rootView.findViewById(R.id.button82);
        buttonOk7 = rootView.findViewById(R.id.button83);


        buttonUP = rootView.findViewById(R.id.button87);




        // Searched in the activity, so the field must already be in the activity's layout when
        // this runs, and requireActivity throws IllegalStateException if the fragment is not
        // attached.
        smsTextCommand = requireActivity().findViewById(R.id.editText8);




        // Only commands 3 and 4 get their text in code; the other five keep whatever the layout
        // defines.
        textCommand3.setText("T2<25");
        textCommand4.setText("ВT12<-11");





        // Each handler replaces the whole field content; for example, tapping buttonOk3 sets the
        // field to "T2<25".
        buttonOk1.setOnClickListener(v -> {
            String messageText = textCommand1.getText().toString();
            smsTextCommand.setText(messageText);
        });

        buttonOk2.setOnClickListener(v -> {
            String messageText = textCommand2.getText().toString();
            smsTextCommand.setText(messageText);
        });

        buttonOk3.setOnClickListener(v -> {
            String messageText = textCommand3.getText().toString();
            smsTextCommand.setText(messageText);
        });

        buttonOk4.setOnClickListener(v -> {
            String messageText = textCommand4.getText().toString();
            smsTextCommand.setText(messageText);
        });

        buttonOk5.setOnClickListener(v -> {
            String messageText = textCommand5.getText().toString();
            smsTextCommand.setText(messageText);
        });

        buttonOk6.setOnClickListener(v -> {
            String messageText = textCommand6.getText().toString();
            smsTextCommand.setText(messageText);
        });

        buttonOk7.setOnClickListener(v -> {
            String messageText = textCommand7.getText().toString();
            smsTextCommand.setText(messageText);
        });


        // Removes the fragment without adding to the back stack, so Back does not restore it; the
        // commit runs asynchronously.
        buttonUP.setOnClickListener(v -> {
            requireActivity().getSupportFragmentManager().beginTransaction().remove(Fragment4.this).commit();
        });


        return rootView;
    }
}
