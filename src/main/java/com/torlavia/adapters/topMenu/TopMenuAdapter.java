/*
 * ListAdapter holds the cells and diffs each new list through the given callback. Binding sets
 * icon, label and background from selectedPosition; a bind whose last payload is an Integer only
 * moves that selection and recolours the row. Taps change no selection here; they only post an
 * event on the default EventBus.
 */
package com.torlavia.adapters.topMenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.tordebex.pojo.MenuCell;
import com.torlavia.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The strip of fixed shortcuts under the toolbar. The cells share the screen width; a payload of
 * an Integer highlights the cell at that position (-1 highlights none). A tap posts a
 * TopMenuItemClickEvent.
 */
public class TopMenuAdapter extends ListAdapter<MenuCell, TopMenuAdapter.ViewHolder> {

    /**
     * On a 1080 px screen each cell is 1080 / 5 = 216 px wide; integer division drops the
     * remainder, so 1082 px also gives 216.
     */
    private static final int VISIBLE_CELLS = 5;

    private final int screenWidth;
    private final int selectedColor;
    private final int unselectedColor;
    /**
     * Starts at 0, so the first cell is highlighted until a payload bind changes it; one value for
     * all rows.
     */
    private int selectedPosition = 0;

    public TopMenuAdapter(@NonNull DiffUtil.ItemCallback<MenuCell> diffCallback, int screenWidth, int selectedColor, int unselectedColor) {
        super(diffCallback);
        this.screenWidth = screenWidth;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
    }

    /**
     * Position of the cell with this term, or -1 when there is none.
     */
    public int getIndexForMenuTerm(String term) {
        // Linear scan of the current list; if terms repeat, the first match wins.
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).getTerm().equals(term)) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_menu, parent, false);
        view.getLayoutParams().width = screenWidth / VISIBLE_CELLS;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the last payload counts; with no payload, or a last payload that is not an Integer,
        // the row gets a full bind.
        if (!payloads.isEmpty() && payloads.get(payloads.size() - 1) instanceof Integer) {
            // Every row in a payload pass stores the same value; with -1 no position matches, so
            // all cells turn unselected.
            selectedPosition = (Integer) payloads.get(payloads.size() - 1);
            holder.highlight(position == selectedPosition);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final MenuCell cell = getItem(position);
        holder.icon.setImageResource(cell.getMenuIcon());
        holder.label.setText(cell.getTermText());
        holder.highlight(position == selectedPosition);
        // getAdapterPosition is read at tap time, so the event carries the row's current place
        // after moves, or -1 while it is being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new TopMenuItemClickEvent(cell.getTerm(), holder.getAdapterPosition()));
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final TextView label;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivTopMenuIcon);
            label = itemView.findViewById(R.id.tvTopMenuLabel);
        }

        void highlight(boolean selected) {
            // Only the background changes; icon and label stay the same either way.
            itemView.setBackgroundColor(selected ? selectedColor : unselectedColor);
        }
    }
}
