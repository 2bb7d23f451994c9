/*
 * Keeps the business-info views in step with a BusinessInfoFragment.UiState through a single word
 * of dirty bits. The constructor maps the layout's views and then forces a full rebind. setModel
 * marks the model as replaced, and each of the five observables registered during executeBindings
 * reports its own changes through onFieldChange, which sets that observable's bit. executeBindings
 * takes and clears the bits under the object lock. It rereads only the observables whose own bit,
 * model-replaced bit or full-rebind bit is set, and writes texts and visibilities for just those
 * views. A null model or a null observable yields null texts and false visibility flags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import lv.chi.spendo.business.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.bindings.ViewBindingsKt;
import company.Company;
import lv.chi.spendo.business.ui.more.information.info.BusinessInfoFragment;

@SuppressWarnings("all")
public class BusinessInfoBindingImpl extends BusinessInfoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views reached only by id go to slots 10 to 16 of the array that mapBindings fills; slots 0 to
   * 9 hold the root and the bound views whose tags the constructor clears.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 10);
    sViewsWithIds.put(lv.chi.spendo.business.R.id.reason_content, 11);
    sViewsWithIds.put(lv.chi.spendo.business.R.id.delimiter1, 12);
    sViewsWithIds.put(lv.chi.spendo.business.R.id.delimiter2, 13);
    sViewsWithIds.put(lv.chi.spendo.business.R.id.delimiter3, 14);
    sViewsWithIds.put(lv.chi.spendo.business.R.id.delimiter5, 15);
    sViewsWithIds.put(lv.chi.spendo.business.R.id.delimiter6, 16);
  }

  /**
   * Root LinearLayout, taken from slot 0 of the mapped array.
   */
  @NonNull
  private final LinearLayout mboundView0;

  // bits 0-4: observed fields of the model, bit 5: model replaced, bit 6: full rebind
  private long mDirtyFlags = -1;

  /**
   * mapBindings walks the inflated root and fills a 17-entry array (slots 0 to 16), which the
   * private constructor then unpacks into typed fields.
   */
  public BusinessInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private BusinessInfoBindingImpl(DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindGettersMapper) {
    // Five observable slots: description 0, hasAdminAccess 1, business 2, hasEmail 3, name 4;
    // these must agree with onFieldChange and executeBindings.
    super(bindingComponent, root, 5
        , (TextView) bindGettersMapper[2]
        , (View) bindGettersMapper[12]
        , (View) bindGettersMapper[13]
        , (View) bindGettersMapper[14]
        , (View) bindGettersMapper[5]
        , (View) bindGettersMapper[15]
        , (View) bindGettersMapper[16]
        , (View) bindGettersMapper[9]
        , (TextView) bindGettersMapper[7]
        , (TextView) bindGettersMapper[3]
        , (ScrollView) bindGettersMapper[11]
        , (TextView) bindGettersMapper[8]
        , (TextView) bindGettersMapper[6]
        , (TextView) bindGettersMapper[1]
        , (Toolbar) bindGettersMapper[10]
        , (TextView) bindGettersMapper[4]
        );
    // Clears the marker tags by which mapBindings found these views; setRootTag then tags the root
    // with this binding.
    this.title.setTag(null);
    this.divider.setTag(null);
    this.divider2.setTag(null);
    this.label.setTag(null);
    this.mboundView0 = (LinearLayout) bindGettersMapper[0];
    this.mboundView0.setTag(null);
    this.value.setTag(null);
    this.subtitle.setTag(null);
    this.description.setTag(null);
    this.phone.setTag(null);
    this.email.setTag(null);
    setRootTag(root);
    // mDirtyFlags starts as -1 (every bit set); invalidateAll narrows it to the full-rebind bit
    // 0x40 and schedules the first executeBindings.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Assigns rather than ORs: 0x40 is part of every mask tested in executeBindings, so
            // the lower bits it overwrites would add nothing.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return mModelDescription((ObservableField<String>) object, fieldId);
        case 1 :
            return mModelHasAdminAccess((ObservableBoolean) object, fieldId);
        case 2 :
            return mModelBusiness((ObservableField<Company>) object, fieldId);
        case 3 :
            return mModelHasEmail((ObservableBoolean) object, fieldId);
        case 4 :
            return mModelName((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0, the whole-value change an ObservableField reports from set, dirties bit 0x1
   * and returns true to ask for a rebind; other ids are ignored. The four handlers below follow
   * the same pattern with bits 0x2, 0x4, 0x8 and 0x10.
   */
  private boolean mModelDescription(ObservableField<String> modelDescription, int fieldId) {
    switch (fieldId) {
        case 0: {
            synchronized(this) {
        this.mDirtyFlags |= 0x1L;
      }
            return true;
        }
    }
    return false;
  }

  private boolean mModelHasAdminAccess(ObservableBoolean modelHasAdminAccess, int fieldId) {
    switch (fieldId) {
        case 0: {
            synchronized(this) {
        this.mDirtyFlags |= 0x2L;
      }
            return true;
        }
    }
    return false;
  }

  /**
   * A change here dirties 0x4, and in the next pass that bit refreshes all four Company-derived
   * texts together.
   */
  private boolean mModelBusiness(ObservableField<Company> modelBusiness, int fieldId) {
    switch (fieldId) {
        case 0: {
            synchronized(this) {
        this.mDirtyFlags |= 0x4L;
      }
            return true;
        }
    }
    return false;
  }

  private boolean mModelHasEmail(ObservableBoolean modelHasEmail, int fieldId) {
    switch (fieldId) {
        case 0: {
            synchronized(this) {
        this.mDirtyFlags |= 0x8L;
      }
            return true;
        }
    }
    return false;
  }

  private boolean mModelName(ObservableField<String> modelName, int fieldId) {
    switch (fieldId) {
        case 0: {
            synchronized(this) {
        this.mDirtyFlags |= 0x10L;
      }
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing the flags under the lock means a change that arrives mid-pass sets fresh
    // bits for the next pass instead of being lost.
    synchronized(this) {
    dirtyFlags = mDirtyFlags;
    mDirtyFlags = 0;
        }
        // Read once, so every observable below comes from the same model even if setModel replaces
        // it during the pass.
        BusinessInfoFragment.UiState model = mModel;
        String businessPhone;
        String nameValue;
        boolean hasAdminAccessValue;
        String businessEmail;
        String businessName;
        boolean hasEmailValue;
        String descriptionValue;
        String businessDescription;

        // 0x7f covers all seven bits. Each mask below is one field bit plus 0x20 and 0x40; for
        // example, 0x61 = 0x40 | 0x20 | 0x01 for description.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                ObservableField<String> modelDescription = null;
                if (model != null) {
                    modelDescription = model.getDescription();
                }
                // Points slot 0 at the current description observable, or at none when the model
                // is null, so later onFieldChange calls come only from the field now shown.
                updateRegistration(0, modelDescription);

                if (modelDescription != null) {
                    descriptionValue = modelDescription.get();
                } else {
                    descriptionValue = null;
                }
            } else {
                // These defaults never reach a view: each value is written only under the same
                // mask that computed it.
                descriptionValue = null;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                ObservableBoolean modelHasAdminAccess = null;
                if (model != null) {
                    modelHasAdminAccess = model.getHasAdminAccess();
                }
                updateRegistration(1, modelHasAdminAccess);

                if (modelHasAdminAccess != null) {
                    hasAdminAccessValue = modelHasAdminAccess.get();
                } else {
                    hasAdminAccessValue = false;
                }
            } else {
                hasAdminAccessValue = false;
            }
            // Start as null so that a missing model, observable or Company clears all four texts
            // instead of leaving the previous business shown.
            businessEmail = null;
            businessPhone = null;
            businessName = null;
            businessDescription = null;
            // The four strings come from one Company object, so a single change of this observable
            // refreshes four views.
            if ((dirtyFlags & 0x64L) != 0) {
                ObservableField<Company> modelBusiness = null;
                if (model != null) {
                    modelBusiness = model.getBusiness();
                }
                updateRegistration(2, modelBusiness);

                Company business = null;
                if (modelBusiness != null) {
                    business = modelBusiness.get();
                }
                if (business != null) {
                    businessPhone = business.getPhone();
                    businessName = business.getName();
                    businessDescription = business.getDescription();
                    businessEmail = business.getEmail();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                ObservableBoolean modelHasEmail = null;
                if (model != null) {
                    modelHasEmail = model.getHasEmail();
                }
                updateRegistration(3, modelHasEmail);

                if (modelHasEmail != null) {
                    hasEmailValue = modelHasEmail.get();
                } else {
                    hasEmailValue = false;
                }
            } else {
                hasEmailValue = false;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableField<String> modelName = null;
                if (model != null) {
                    modelName = model.getName();
                }
                updateRegistration(4, modelName);

                if (modelName != null) {
                    nameValue = modelName.get();
                } else {
                    nameValue = null;
                }
            } else {
                nameValue = null;
            }
        } else {
            hasAdminAccessValue = false;
            businessDescription = null;
            hasEmailValue = false;
            businessName = null;
            businessEmail = null;
            nameValue = null;
            businessPhone = null;
            descriptionValue = null;
        }
        // View field names differ from the model's: title and description show the Company's name
        // and description, while label and value below show the model's own name and description.
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(title, businessName);
            TextViewBindingAdapter.setText(description, businessDescription);
            TextViewBindingAdapter.setText(phone, businessPhone);
            TextViewBindingAdapter.setText(email, businessEmail);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // email receives its text above and its visibility here, so hiding it leaves the text
            // in place.
            ViewBindingsKt.setVisible(divider, hasEmailValue);
            ViewBindingsKt.setVisible(email, hasEmailValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The subtitle block follows the hasAdminAccess flag, so it is visible only while
            // hasAdminAccess is true.
            ViewBindingsKt.setVisible(divider2, hasAdminAccessValue);
            ViewBindingsKt.setVisible(subtitle, hasAdminAccessValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // Example: when only name changes, dirtyFlags is 0x10. 0x10 & 0x70 is non-zero, while
            // 0x10 masked with 0x64, 0x68, 0x62 and 0x61 gives zero each time, so label is the
            // only view written.
            TextViewBindingAdapter.setText(label, nameValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(value, descriptionValue);
        }
    }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the model variable is accepted, and any other id returns false. An object of the wrong
    // type throws ClassCastException at the cast.
    if (lv.chi.spendo.business.BR.model == variableId) {
      setModel((BusinessInfoFragment.UiState) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable BusinessInfoFragment.UiState Model) {
    // The field is written before the lock is taken; bit 0x20 then makes the next pass reread and
    // re-register all five observables from the new model.
    this.mModel = Model;
    synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
  }
}
