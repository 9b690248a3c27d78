/*
 * Builds plain text chips in code for a list of categories and tracks one selected position. A tap
 * stores the new selection and rebinds every row, so only that chip carries the accent background.
 * It then asks CategoryActivity to filter its grid by the chip's name. The rows shown are whatever
 * the public items list holds.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Activity.CategoryActivity;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.Model.CategoryData;
import com.calrolin.vidcraft.videostatusmaker.effectvideo.moviemaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of category chips; a tap highlights the chip and filters the template grid by it.
 */
public class CategoryListAdapter extends RecyclerView.Adapter {
    public final CategoryActivity activity;
    public List<CategoryData> items = new ArrayList<>();
    /**
     * Starts at 0, so the first chip is highlighted before any tap.
     */
    public int selectedPosition = 0;

    public CategoryListAdapter(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView chip = new TextView(parent.getContext());
        int padding = (int) (10 * parent.getResources().getDisplayMetrics().density);
        chip.setPadding(padding, padding / 2, padding, padding / 2);
        chip.setTextColor(Color.WHITE);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(chip) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextView chip = (TextView) holder.itemView;
        chip.setText(items.get(position).name);
        chip.setBackgroundResource(position == selectedPosition ? R.color.colorAccent : R.color.grey);
        chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound; the full rebind on each tap keeps
                // every captured value current.
                selectedPosition = position;
                // A full refresh, so the previously selected chip loses its highlight too.
                notifyDataSetChanged();
                activity.filterDossiers(items.get(position).name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
