/*
 * Creates and adjusts Sable physics constraints through reflection, so one code path works whether
 * the constraint classes sit in the flat constraint package or in the per-type generic and rotary
 * packages. Static fields resolve the classes and the rotary default axis once, during class
 * initialization, and any failure there aborts initialization. To add a constraint, a public
 * methods build a configuration through a fixed-signature constructor, then search the pipeline's
 * public methods for a matching three-argument addConstraint. Reflection failures surface as
 * IllegalStateException carrying the underlying cause.
 */
package com.zensalio.aerouniversaljoint.util;

import dev.ryanhcode.sable.api.physics.PhysicsPipeline;
import dev.ryanhcode.sable.api.physics.constraint.ConstraintJointAxis;
import dev.ryanhcode.sable.api.physics.constraint.PhysicsConstraintHandle;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaterniondc;
import org.joml.Vector3dc;

public final class SableConstraintCompat {
	/**
	 * Used as prefixes: the flat package is tried first, and the per-type package is the fallback
	 * for each class.
	 */
	private static final String NEW_CONSTRAINT_PACKAGE = "dev.ryanhcode.sable.api.physics.constraint";
	private static final String OLD_GENERIC_PACKAGE = "dev.ryanhcode.sable.api.physics.constraint.generic";
	private static final String OLD_ROTARY_PACKAGE = "dev.ryanhcode.sable.api.physics.constraint.rotary";

	private static final Class<?> GENERIC_CONFIGURATION_CLASS =
		resolveConstraintClass("GenericConstraintConfiguration", OLD_GENERIC_PACKAGE);
	private static final Class<?> ROTARY_CONFIGURATION_CLASS =
		resolveConstraintClass("RotaryConstraintConfiguration", OLD_ROTARY_PACKAGE);
	/**
	 * Static initializers run in textual order, so this must stay above ROTARY_DEFAULT_AXIS, which
	 * reads a field from this class; moved below, it would still be null at that point.
	 */
	private static final Class<?> ROTARY_HANDLE_CLASS =
		resolveConstraintClass("RotaryConstraintHandle", OLD_ROTARY_PACKAGE);
	private static final ConstraintJointAxis ROTARY_DEFAULT_AXIS = resolveRotaryDefaultAxis();

	private SableConstraintCompat() {
	}

	/**
	 * Each argument must line up with the Class array passed to newConfiguration, and lockedAxes
	 * binds to a Set parameter. Returns null if the chosen addConstraint does not return a
	 * PhysicsConstraintHandle.
	 */
	public static PhysicsConstraintHandle addGenericConstraint(
		PhysicsPipeline pipeline,
		ServerSubLevel body1,
		ServerSubLevel body2,
		Vector3dc localAnchor1,
		Vector3dc localAnchor2,
		Quaterniondc localOrientation1,
		Quaterniondc localOrientation2,
		Set<ConstraintJointAxis> lockedAxes
	) {
		Object configuration = newConfiguration(
			GENERIC_CONFIGURATION_CLASS,
			new Class<?>[] {
				Vector3dc.class,
				Vector3dc.class,
				Quaterniondc.class,
				Quaterniondc.class,
				Set.class
			},
			localAnchor1,
			localAnchor2,
			localOrientation1,
			localOrientation2,
			lockedAxes
		);
		return addConstraint(pipeline, body1, body2, configuration);
	}

	/**
	 * Same flow as addGenericConstraint, but with two anchors and two hinge axes for the rotary
	 * configuration constructor.
	 */
	public static PhysicsConstraintHandle addRotaryConstraint(
		PhysicsPipeline pipeline,
		ServerSubLevel body1,
		ServerSubLevel body2,
		Vector3dc localAnchor1,
		Vector3dc localAnchor2,
		Vector3dc localHingeAxis1,
		Vector3dc localHingeAxis2
	) {
		Object configuration = newConfiguration(
			ROTARY_CONFIGURATION_CLASS,
			new Class<?>[] {
				Vector3dc.class,
				Vector3dc.class,
				Vector3dc.class,
				Vector3dc.class
			},
			localAnchor1,
			localAnchor2,
			localHingeAxis1,
			localHingeAxis2
		);
		return addConstraint(pipeline, body1, body2, configuration);
	}

	/**
	 * Looks up a public setFrame1(Vector3dc, Quaterniondc) on the handle's runtime class. If the
	 * handle lacks it, the call throws IllegalStateException.
	 */
	public static void setGenericFrame1(PhysicsConstraintHandle handle, Vector3dc localPos, Quaterniondc localOrientation) {
		invoke(handle, "setFrame1", new Class<?>[] {Vector3dc.class, Quaterniondc.class}, localPos, localOrientation);
	}

	public static void setGenericFrame2(PhysicsConstraintHandle handle, Vector3dc localPos, Quaterniondc localOrientation) {
		invoke(handle, "setFrame2", new Class<?>[] {Vector3dc.class, Quaterniondc.class}, localPos, localOrientation);
	}

	public static ConstraintJointAxis rotaryDefaultAxis() {
		return ROTARY_DEFAULT_AXIS;
	}

	/**
	 * Checks only the flat-package location and does not initialize the class.
	 */
	public static boolean isSable20ConstraintLayout() {
		return classExists("dev.ryanhcode.sable.api.physics.constraint.RotaryConstraintHandle");
	}

	// Looks the class up in the flat package first, then in the older per-type package.
	private static Class<?> resolveConstraintClass(String simpleName, String oldPackage) {
		String newName = NEW_CONSTRAINT_PACKAGE + "." + simpleName;
		try {
			// Passing false loads the class without running its static initializers.
			return Class.forName(newName, false, SableConstraintCompat.class.getClassLoader());
		} catch (ClassNotFoundException ignored) {
			try {
				return Class.forName(oldPackage + "." + simpleName, false, SableConstraintCompat.class.getClassLoader());
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException("Missing Sable constraint API class " + simpleName, e);
			}
		}
	}

	private static boolean classExists(String className) {
		try {
			Class.forName(className, false, SableConstraintCompat.class.getClassLoader());
			return true;
		} catch (ClassNotFoundException exception) {
			return false;
		}
	}

	private static ConstraintJointAxis resolveRotaryDefaultAxis() {
		try {
			// get(null) reads a static field. A value that is not a ConstraintJointAxis, including
			// null, skips the return and reaches the unexpected-type throw.
			Object value = ROTARY_HANDLE_CLASS.getField("DEFAULT_AXIS").get(null);
			if (value instanceof ConstraintJointAxis axis) {
				return axis;
			}
		} catch (IllegalAccessException | NoSuchFieldException e) {
			throw new IllegalStateException("Unable to read Sable rotary default axis", e);
		}
		throw new IllegalStateException("Sable rotary default axis has unexpected type");
	}

	// Picks the first three-argument addConstraint overload that accepts the given arguments.
	private static PhysicsConstraintHandle addConstraint(
		PhysicsPipeline pipeline,
		ServerSubLevel body1,
		ServerSubLevel body2,
		Object configuration
	) {
		// getMethods lists public methods, inherited ones included, in no guaranteed order. The
		// first overload whose three parameter types accept the arguments is invoked.
		for (Method method : pipeline.getClass().getMethods()) {
			if (!method.getName().equals("addConstraint") || method.getParameterCount() != 3) {
				continue;
			}

			Class<?>[] parameterTypes = method.getParameterTypes();
			if (!acceptsArgument(parameterTypes[0], body1)
				|| !acceptsArgument(parameterTypes[1], body2)
				|| !acceptsArgument(parameterTypes[2], configuration)) {
				continue;
			}

			try {
				Object result = method.invoke(pipeline, body1, body2, configuration);
				// A null result, or a result of any other type, is returned as null.
				return result instanceof PhysicsConstraintHandle handle ? handle : null;
			} catch (IllegalAccessException | InvocationTargetException e) {
				throw new IllegalStateException("Unable to add Sable constraint", unwrap(e));
			}
		}

		throw new IllegalStateException("No compatible Sable PhysicsPipeline.addConstraint overload found");
	}

	private static boolean acceptsArgument(Class<?> parameterType, @Nullable Object argument) {
		// A null argument fits any reference parameter but never a primitive one. Otherwise
		// isInstance decides; for example, a ServerSubLevel fits a ServerSubLevel parameter, while
		// nothing fits int.class because isInstance is always false for primitives.
		return argument == null ? !parameterType.isPrimitive() : parameterType.isInstance(argument);
	}

	private static Object newConfiguration(Class<?> configurationClass, Class<?>[] parameterTypes, Object... args) {
		try {
			// Needs a public constructor whose declared parameter types match the array exactly; a
			// constructor taking a subtype or supertype is not found.
			Constructor<?> constructor = configurationClass.getConstructor(parameterTypes);
			return constructor.newInstance(args);
		} catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
			throw new IllegalStateException("Unable to create Sable constraint configuration " + configurationClass.getName(), unwrap(e));
		}
	}

	private static void invoke(Object target, String methodName, Class<?>[] parameterTypes, Object... args) {
		try {
			// getMethod searches only public methods, matched by exact parameter types. A null
			// target throws NullPointerException here, before the try's catch clauses can apply.
			Method method = target.getClass().getMethod(methodName, parameterTypes);
			method.invoke(target, args);
		} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			throw new IllegalStateException("Unable to invoke Sable constraint method " + methodName, unwrap(e));
		}
	}

	private static Throwable unwrap(Exception exception) {
		// InvocationTargetException wraps whatever the reflected call threw, so that cause is
		// reported instead. Other exceptions, or one without a cause, pass through unchanged.
		if (exception instanceof InvocationTargetException invocationException && invocationException.getCause() != null) {
			return invocationException.getCause();
		}
		return exception;
	}
}
