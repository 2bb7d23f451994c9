/*
 * Creates data binding objects for six layouts. getDataBinder turns a layout id into an index
 * through layoutIds, checks the root view's tag and constructs the matching binding class.
 * getLayoutId maps a tag string back to its layout id through InnerLayoutIdLookup. Layouts outside
 * the table give null or 0, so other mappers can answer for them.
 */
package lv.chi.auth;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lv.chi.spendo.business.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.AvatarBindingImpl;
import app.binding.CodeInputBindingImpl;
import app.binding.ConsentBindingImpl;
import app.binding.EmailInputBindingImpl;
import app.binding.NameInputBindingImpl;
import app.binding.PhoneInputBindingImpl;

/**
 * Resolves the bindings of the sign-in screens; a layout id it does not know yields null so other
 * mappers can be asked.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps a layout resource id to its internal binding index; 0 means "not this module's layout".
    private static final SparseIntArray layoutIds = new SparseIntArray(6);

    static {
        // Indices start at 1 so that the 0 which SparseIntArray.get returns for an absent key
        // stays free to mean not found.
        layoutIds.put(R.layout.fragment_avatar, 1);
        layoutIds.put(R.layout.fragment_code_input, 2);
        layoutIds.put(R.layout.fragment_email_input, 3);
        layoutIds.put(R.layout.fragment_name_input, 4);
        layoutIds.put(R.layout.fragment_phone_input, 5);
        layoutIds.put(R.layout.fragment_user_agreement, 6);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Adds the data binding library's base adapters mapper, so ids this mapper does not know
        // can still be resolved through it.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // R.layout.fragment_email_input gives 3 and reaches the third case. Any other id gives 0
        // and falls through to return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // An untagged view of a known layout throws rather than returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // Only this exact tag is accepted. A view of this layout carrying any other
                    // tag throws an IllegalArgumentException that names the received tag.
                    if ("layout/fragment_avatar_0".equals(tag)) {
                        return new AvatarBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_avatar is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/fragment_code_input_0".equals(tag)) {
                        return new CodeInputBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_code_input is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/fragment_email_input_0".equals(tag)) {
                        return new EmailInputBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_email_input is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/fragment_name_input_0".equals(tag)) {
                        return new NameInputBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_name_input is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/fragment_phone_input_0".equals(tag)) {
                        return new PhoneInputBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_phone_input is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/fragment_user_agreement_0".equals(tag)) {
                        return new ConsentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_user_agreement is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No views or an unknown layout gives null. For a known layout the first view must carry a
        // tag, but no binding is built here, so the result is null as well.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A null or unknown tag gives 0, while layout/fragment_avatar_0 gives
        // R.layout.fragment_avatar.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Variable ids are all in the app's BR, which the app's mapper names.
        return null;
    }

    /**
     * Java initializes a nested class on first use, so this map is filled only when getLayoutId
     * first reads sKeys.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);
        static {
            sKeys.put("layout/fragment_avatar_0", R.layout.fragment_avatar);
            sKeys.put("layout/fragment_code_input_0", R.layout.fragment_code_input);
            sKeys.put("layout/fragment_email_input_0", R.layout.fragment_email_input);
            sKeys.put("layout/fragment_name_input_0", R.layout.fragment_name_input);
            sKeys.put("layout/fragment_phone_input_0", R.layout.fragment_phone_input);
            sKeys.put("layout/fragment_user_agreement_0", R.layout.fragment_user_agreement);
        }
    }
}
