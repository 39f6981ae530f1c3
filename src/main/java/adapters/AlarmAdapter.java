package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorviza.cncalarms.AlarmDetailActivity;

import java.util.ArrayList;

import app.alarms.AlarmCategory;
import app.alarms.AlarmRecord;
import app.alarms.AlarmSelection;

/**
 * Alarm rows, each showing the alarm number and its description; a tap opens the detail screen
 * with the alarm's category ("AlarmRoot") and record ("Alarm").
 */
public final class AlarmAdapter extends RecyclerView.Adapter<AlarmAdapter.RowHolder> {
    public final Context context;
    public final ArrayList<AlarmSelection> items;

    /**
     * The alarms of one category, for the list screen.
     */
    public AlarmAdapter(Context context, AlarmCategory category, ArrayList<AlarmRecord> alarms) {
        this.context = context;
        this.items = new ArrayList<>();
        for (AlarmRecord alarm : alarms) {
            items.add(new AlarmSelection(category, alarm));
        }
    }

    /**
     * Search results; emptyView shows while there are none and hides otherwise.
     */
    public AlarmAdapter(Context context, ArrayList<AlarmSelection> results, View emptyView) {
        this.context = context;
        this.items = results;
        emptyView.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public final void onBindViewHolder(RowHolder holder, int position) {
        AlarmSelection item = items.get(position);
        holder.number.setText(item.record.alarmNumber);
        holder.description.setText(item.record.alarmDescription);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, AlarmDetailActivity.class);
            intent.putExtra("AlarmRoot", item.category);
            intent.putExtra("Alarm", item.record);
            context.startActivity(intent);
        });
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView number;
        public final TextView description;

        public RowHolder(View row) {
            super(row);
            number = row.findViewById(android.R.id.text1);
            description = row.findViewById(android.R.id.text2);
        }
    }
}
