/*
 * Walks the user through four text steps shown above an optional picture, and step is the only
 * state. The button's listener advances step and calls showStep, which shows, hides and fills the
 * three text views for that step. showStep reads those views, so they must be looked up before its
 * first call at the end of onCreateView.
 */
package com.torlavia.fragments.predicitions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.torlavia.R;
import com.torlavia.fantasygame.BetTerms;
import com.torlavia.pojo.AllLinks;
import com.torlavia.settings.MyApplication;

/**
 * The prediction game's tutorial, shown the first time the Account tab opens: four steps over the
 * tutorial picture of the main data, "next" between them and the last step's button closing it.
 */
public class TurtorialDialog extends DialogFragment {

    /**
     * Index of the step on screen, from 0 to 3; reaching 3 turns the button into the one that
     * closes the dialog.
     */
    private int step = 0;
    private TextView title, subtitle, text;
    private Button next;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.turtorialDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.turtorial_dialog, container, false);

        ImageView image = view.findViewById(R.id.image);
        AllLinks allLinks = (AllLinks) MyApplication.getInstance().get("allLinks");
        // The picture is shown only when the links object exists and names an image. Otherwise the
        // view is removed from the layout so the text moves up.
        if (allLinks != null && !allLinks.getTutorialImg().equals("")) {
            // The timestamp is the cache signature, so a new value makes Glide fetch the picture
            // again instead of reusing its cached copy.
            Glide.with(view.getContext())
                    .load(allLinks.getTutorialImg())
                    .signature(new StringSignature(allLinks.getTutorialImgTs()))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(image);
        } else {
            image.setVisibility(View.GONE);
        }

        title = view.findViewById(R.id.title);
        subtitle = view.findViewById(R.id.subtitle);
        text = view.findViewById(R.id.text);
        next = view.findViewById(R.id.next_button);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the last step the button closes the dialog; on earlier steps it advances. For
                // example, step 1 becomes 2 and the label then reads "NEXT  3/4".
                if (step == 3) {
                    dismiss();
                } else {
                    step++;
                    showStep();
                }
            }
        });
        showStep();
        return view;
    }

    private void showStep() {
        subtitle.setVisibility(step == 0 ? View.VISIBLE : View.GONE);
        // The text view appears on the first and last steps only, and the subtitle on the first
        // step only.
        text.setVisibility(step == 0 || step == 3 ? View.VISIBLE : View.GONE);
        // Counts the current step from 1, so step 0 reads "NEXT  1/4"; the last step shows the
        // play label instead.
        next.setText(step == 3 ? BetTerms.term("tutorial4Btn", "PLAY") : "NEXT  " + (step + 1) + "/4");
        switch (step) {
            case 0:
                title.setText(BetTerms.term("tutorial1Title", "Welcome to the prediction game"));
                subtitle.setText(BetTerms.term("tutorial1Subtitle", "Predict the results, win coins"));
                text.setText(BetTerms.term("tutorial1Text", "You start with a wallet of coins to bet on the matches."));
                break;
            case 1:
                title.setText(BetTerms.term("tutorial2Title", "In MATCHES, tap the odd of the result you expect and choose your stake"));
                break;
            case 2:
                title.setText(BetTerms.term("tutorial3Title", "In ACCOUNT, follow your bets in play and your results"));
                break;
            case 3:
                title.setText(BetTerms.term("tutorial4Title", "In RANK, see the best players"));
                text.setText(BetTerms.term("tutorial4Text", "Rankings run weekly and monthly. Good luck!"));
                break;
        }
    }
}
