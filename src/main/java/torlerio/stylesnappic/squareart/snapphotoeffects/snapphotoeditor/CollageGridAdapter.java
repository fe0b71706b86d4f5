/*
 * Turns a list of drawable resource ids into grid cells, each cell an inflated layout whose image
 * view shows one id.
 */
package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class CollageGridAdapter extends ArrayAdapter<Integer> {

    public CollageGridAdapter(Context context, int textViewResourceId, ArrayList<Integer> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
     @SuppressLint("ViewHolder")    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh cell and does not reuse convertView, which is why the
        // ViewHolder lint warning is suppressed; the id at the position goes straight into
        // setImageResource.
        Integer drawableId = getItem(position);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         View view;

        view = inflater.inflate(R.layout.loadasdn1, parent, false);
        ViewHolder holder = new ViewHolder();

             holder.imageView = (ImageView)view.findViewById(R.id.imviersd);
             holder.imageView.setImageResource(drawableId);

        return view;
    }

    private class ViewHolder {
        public ImageView imageView;

    }
}
