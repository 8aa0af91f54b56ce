/*
 * Creates a host's presenter and the presenter's model by reflection on the type arguments of
 * generic superclasses. The host class's argument 0 names the presenter, and the presenter class's
 * argument 1 names the model. Both come from public no-argument constructors, and the presenter is
 * then attached to the host with the model.
 */
package com.nortato.base.factory;

import com.nortato.base.mvp.view.presenter.BasePresenter2;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Makes the presenter a view class names as its type argument (XBaseActivity&lt;P&gt;, XBaseFragment&lt;P&gt;),
 * with the model the presenter names as its own second type argument, and attaches both.
 */
public class PresenterFactory {

    public static BasePresenter2 create(Object host) throws Exception {
        // Returns null, with no presenter made, when no concrete presenter class is found.
        Class<?> presenterClass = typeArgument(host.getClass(), 0);
        if (presenterClass == null) {
            return null;
        }
        // newInstance needs an accessible no-argument constructor. Any reflection failure comes
        // out of create as an exception.
        BasePresenter2 presenter = (BasePresenter2) presenterClass.newInstance();
        Class<?> modelClass = typeArgument(presenterClass, 1);
        // When the presenter has no concrete second type argument, it is attached with a null
        // model.
        presenter.attach(host, modelClass == null ? null : modelClass.newInstance());
        return presenter;
    }

    private static Class<?> typeArgument(Class<?> clazz, int index) {
        // Climbs from the class itself toward Object. A parameterized superclass whose argument at
        // the index is not a Class, such as a type variable, is passed over, and the search goes
        // on higher up.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (args.length > index && args[index] instanceof Class) {
                    Class<?> arg = (Class<?>) args[index];
                    // The first match ends the search. An interface or abstract argument gives
                    // null rather than a class that newInstance would fail on.
                    return arg.isInterface() || Modifier.isAbstract(arg.getModifiers()) ? null : arg;
                }
            }
        }
        return null;
    }
}
