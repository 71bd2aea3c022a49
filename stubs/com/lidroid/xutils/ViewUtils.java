// Stand-in for xUtils' ViewUtils (not served by any registry): applies @ContentView, @ViewInject, @ResInject
// and @OnClick to an activity by reflection.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class ViewUtils {
    /** Injects over the activity's class and superclasses, stopping at the first "android." class. */
    public static void inject(Activity activity) {
        List<Class<?>> classes = new ArrayList<>();
        for (Class<?> c = activity.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            classes.add(c);
        }
        for (Class<?> c : classes) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                activity.setContentView(contentView.value());
                break;
            }
        }
        try {
            for (Class<?> c : classes) {
                for (Field field : c.getDeclaredFields()) {
                    ViewInject viewInject = field.getAnnotation(ViewInject.class);
                    if (viewInject != null) {
                        field.setAccessible(true);
                        // A view id that is not in the layout puts null into the field in this
                        // stub, whereas xUtils skips the field and leaves its value as it was.
                        field.set(activity, activity.findViewById(viewInject.value()));
                    }
                    ResInject resInject = field.getAnnotation(ResInject.class);
                    if (resInject != null) {
                        field.setAccessible(true);
                        // Only String and Color resources are loaded in this stub, and any other
                        // ResType leaves the field unset, whereas xUtils loads those other kinds
                        // too.
                        if (resInject.type() == ResType.String) {
                            field.set(activity, activity.getResources().getString(resInject.id()));
                        } else if (resInject.type() == ResType.Color) {
                            field.setInt(activity, activity.getResources().getColor(resInject.id()));
                        }
                    }
                }
                for (Method method : c.getDeclaredMethods()) {
                    OnClick onClick = method.getAnnotation(OnClick.class);
                    if (onClick == null) {
                        continue;
                    }
                    method.setAccessible(true);
                    for (int id : onClick.value()) {
                        View view = activity.findViewById(id);
                        if (view != null) {
                            view.setOnClickListener(v -> {
                                try {
                                    method.invoke(activity, v);
                                } catch (ReflectiveOperationException e) {
                                    throw new RuntimeException(e);
                                }
                            });
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
