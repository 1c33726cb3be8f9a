/*
 * Keeps references to a grid cell's icon and name views. They are looked up once when the cell is
 * built, so binding an app sets them without searching the cell again.
 */
package mas.beautyspa.salonmakeup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One cell of the exit ad grid, made from adview_listitem_exit: the app's icon and name.
 */
public class AdViewHolderView extends RecyclerView.ViewHolder {
    ImageView appicon;
    TextView appname;

    public AdViewHolderView(View itemView) {
        super(itemView);
        appicon = itemView.findViewById(R.id.appicon);
        appname = itemView.findViewById(R.id.appname);
    }
}
