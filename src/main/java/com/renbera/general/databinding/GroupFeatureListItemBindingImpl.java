/*
 * Concrete binding for group_feature_list_item that shows an AppFeature's title in the title
 * TextView. Setting the item, directly or through setVariable with BR.groupFeatureItem, stores it,
 * sets dirty bit 0x1, notifies observers and requests a rebind; invalidateAll sets bit 0x2
 * instead. executeBindings takes and clears the flags under the lock. If either bit is set, it
 * reads getTitle from the item, or keeps null when the item is null, and writes that text through
 * TextViewBindingAdapter. The icon view is mapped but not written here.
 */
package com.renbera.general.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.renbera.general.BR;
import com.renbera.general.R;
import com.renbera.general.appsetup.models.AppFeature;

public class GroupFeatureListItemBindingImpl extends GroupFeatureListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the icon and the title get id slots; the container is the root in slot 0, which
        // makes three slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.group_feature_item_icon, 1);
        sViewsWithIds.put(R.id.group_feature_item_title, 2);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public GroupFeatureListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private GroupFeatureListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // The container is the root view, so its layout tag is cleared before setRootTag stores
        // this binding on it.
        this.groupFeatureItemContainer.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full refresh; because executeBindings masks with 0x3, this bit alone
                // is enough to make the title rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller that this binding has no such variable.
        if (BR.groupFeatureItem == variableId) {
            setGroupFeatureItem((AppFeature) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGroupFeatureItem(@Nullable AppFeature GroupFeatureItem) {
        this.mGroupFeatureItem = GroupFeatureItem;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 from invalidateAll instead of overwriting it; for
            // example, 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Observers of BR.groupFeatureItem are told before the rebind is requested.
        notifyPropertyChanged(BR.groupFeatureItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AppFeature groupFeatureItem = mGroupFeatureItem;
        String groupFeatureItemTitle = null;

        // Mask 0x3 covers both the item bit and the invalidate bit; for example, flags of 0x2
        // right after construction still reach the title read.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the title text null, and that null is what the adapter
                // receives.
                if (groupFeatureItem != null) {
                    // read groupFeatureItem.title
                    groupFeatureItemTitle = groupFeatureItem.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.groupFeatureItemTitle, groupFeatureItemTitle);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): groupFeatureItem
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
