/*
 * Shows a list of Info entries in a RecyclerView, one card per app with its icon, name, size,
 * version and a checkbox. When a box is ticked or unticked, the entry's flag changes, its package
 * name is added to or removed from MainActivity.allPackagesSelected, and MainActivity's counter
 * and label are updated. Tapping a card asks the system to uninstall that package. The list, the
 * activity and the original text colours are shared by every holder.
 */
package uninstaller.innovative_tech.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.innovative_technology.appuninstaller.R;

import java.util.ArrayList;

import uninstaller.innovative_tech.com.applicationsuninstaller.MainActivity;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    /**
     * The ViewHolder constructor reads this to decide each new card's initial look.
     */
    private boolean selectAll = false;
    ArrayList<Info> info;
    private Activity activity;
    /**
     * Each ViewHolder constructor overwrites this with its title's default colours. Binding and
     * the checkbox listener use it to restore text colour.
     */
    ColorStateList originalColor;


    /**
     * When selectAll is true, every Info is ticked and every new holder starts with its checkbox ticked
     * and the title bold.
     */
    public MyAdapter(Activity context, ArrayList<Info> info, boolean selectAll) {
        // The list is kept by reference, so getItemCount and the bindings always reflect its
        // current contents. With selectAll, only the Info flags change here.
        this.info = info;
        this.activity = context;
        this.selectAll = selectAll;
        if (selectAll) {
            for (Info i : info) {
                i.setChecked(true);
            }
        }

    }

    @Override
    public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_videos_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        /**
         * Lista ichini belgilash uchun
         * List clear qilmasdan turib, keyi ochilsa toggled qilib yangilaydi
         * **/
        final Info app = info.get(position);

        holder.iv.setImageDrawable(app.getIcon());

        // Names of 24 or more characters are cut to their first 24. For example, a 30-character
        // name shows characters 0 to 23, while a 23-character name is shown whole.
        holder.title.setText(app.getAppName().length() < 24 ? app.getAppName() : app.getAppName().substring(0, 24));
        holder.size.setText(Formatter.formatShortFileSize(activity, app.size));
        holder.version.setText(app.getVersionName());


        // Detach the listener so restoring the checked state below does not trigger it
        holder.cb.setOnCheckedChangeListener(null);

        // An unchecked item unticks the box, which a holder built when selectAll is true starts ticked.
        if (app.isChecked()) {
            holder.cb.setChecked(true);
            holder.title.setTextColor(originalColor);
            holder.size.setTextColor(originalColor);
            holder.version.setTextColor(originalColor);
        } else {
            holder.cb.setChecked(false);
            holder.title.setTextColor(originalColor);
            holder.title.setTypeface(null, Typeface.NORMAL);
        }



        // The listener captures this position's Info and holder, so a toggle updates the right
        // entry. Ticking and unticking are mirror images: the flag changes, the package name is
        // added or removed, and the counter goes up or down by one.
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    app.setChecked(true);
                    MainActivity.allPackagesSelected.add(app.getPackageName());
                    MainActivity.appCounter++;
                    // The label is refreshed after each counter change so it matches the new
                    // count.
                    MainActivity.setTextForUninstallerCounterApp(MainActivity.appCounter);
                    holder.title.setTextColor(Color.BLACK);
                    holder.title.setTypeface(null, Typeface.BOLD);
                    holder.size.setTextColor(originalColor);
                    holder.version.setTextColor(originalColor);

                } else {
                    app.setChecked(false);
                    MainActivity.allPackagesSelected.remove(app.getPackageName());
                    MainActivity.appCounter--;
                    MainActivity.setTextForUninstallerCounterApp(MainActivity.appCounter);
                    holder.title.setTextColor(originalColor);
                    holder.title.setTypeface(null, Typeface.NORMAL);
                    holder.size.setTextColor(originalColor);
                    holder.version.setTextColor(originalColor);
                }


            }
        });


    }


    @Override
    public int getItemCount() {
        return info.size();
    }

    /**
     * The card view is the only view this holder registers itself on, so onClick receives only
     * card taps.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView title, size, version;
        private ImageView iv;
        private CheckBox cb;
        private CardView cv;


        public ViewHolder(View v) {
            super(v);

            iv = v.findViewById(R.id.imageView);
            title = v.findViewById(R.id.title);
            size = v.findViewById(R.id.size);
            version = v.findViewById(R.id.version);
            cb = v.findViewById(R.id.checkbox);

            cv = v.findViewById(R.id.card_view);
            cv.setOnClickListener(this);


            // This is read before any colour is applied, so it captures the layout's default title
            // colour.
            originalColor = title.getTextColors();

            cb.setTextColor(Color.BLACK);


            if (selectAll) {
                cb.setChecked(true);

                title.setTextColor(Color.BLACK);
                title.setTypeface(null, Typeface.BOLD);
                size.setTextColor(originalColor);
                version.setTextColor(originalColor);

            }

            // Holders are never reused for other positions, so each card's checkbox and styling
            // stay with the one entry it was built for.
            setIsRecyclable(false);
        }

        @Override
        public void onClick(View v) {

            // The position is looked up at click time, not captured at bind time.
            final Info app = info.get(getAdapterPosition());

            switch (v.getId()) {

                case R.id.card_view:
                    // ACTION_DELETE with a package: URI opens the system's uninstall prompt for
                    // that app.
                    Intent i = new Intent(Intent.ACTION_DELETE);
                    i.setData(Uri.parse("package:" + app.getPackageName()));
                    activity.startActivity(i);
                    break;
            }

        }

    }
}
