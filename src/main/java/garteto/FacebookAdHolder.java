/*
 * The native ad container is looked up once when the holder is made, so binding can reuse
 * adLayout. adLayout is null if the row layout has no native_ad_container.
 */
package garteto;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;

import da.bd.drug.directory.R;

/**
 * The container of a Facebook native ad row (facebook_native_ad_row).
 */
public class FacebookAdHolder extends RecyclerView.ViewHolder {
    public NativeAdLayout adLayout;

    public FacebookAdHolder(@NonNull View itemView) {
        super(itemView);
        adLayout = itemView.findViewById(R.id.native_ad_container);
    }
}
