/*
 * Appends the promo apps in detailItems after ContentAdapter's own items. Positions below
 * items.size() go to the superclass for view type, holder, binding and click. Later positions
 * index detailItems after that size is subtracted. View type 4 marks a promo row and gets a
 * list_row holder.
 */
package garteto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import da.bd.drug.directory.R;

/**
 * SubCategoryActivity's list: the sub-category rows with the native ads placed among them, bound as
 * ContentAdapter binds them, then the promo apps of detailItems.
 */
public class SubCategoryAdapter extends ContentAdapter {

    public interface OnItemClickListener extends ItemActionListener {
        void openFinalContent(String subId);
    }

    public interface OnDetailClickListener extends FavoriteListener {
    }

    public ArrayList<DetailItem> detailItems = new ArrayList<>();

    public SubCategoryAdapter(Context context, ArrayList<Object> items, OnItemClickListener itemClickListener, OnDetailClickListener detailClickListener) {
        super(context, items, itemClickListener, detailClickListener);
    }

    @Override
    public int getItemCount() {
        // detailItems starts empty, so until it is filled the count equals the superclass's items.
        return items.size() + detailItems.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Every promo position reports 4 whatever its content; onCreateViewHolder and
        // onBindViewHolder rely on this split at items.size().
        return i < items.size() ? super.getItemViewType(i) : 4;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        if (i == 4) {
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row, parent, false));
        }
        return super.onCreateViewHolder(parent, i);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        if (i < items.size()) {
            super.onBindViewHolder(holder, i);
        } else {
            // With 10 items and 2 promos, position 11 reads detailItems.get(1); that holder was
            // created for type 4, so the RowHolder casts hold.
            DetailItem item = detailItems.get(i - items.size());
            ((RowHolder) holder).titleView.setText(item.title);
            ((RowHolder) holder).descriptionView.setText(item.description);
        }
    }

    /**
     * A sub-category opens its brands; a promo app opens its store page.
     */
    @Override
    public void openRow(int position) {
        if (position < items.size()) {
            ((OnItemClickListener) actionListener).openFinalContent(((ContentItem) items.get(position)).subId);
            return;
        }
        OpenPromoListener.openStorePage(context, detailItems.get(position - items.size()).packageName);
    }
}
