/*
 * Tests SableConstraintCompat against the stub pipeline and handles: adding generic and rotary
 * constraints, moving one frame of a generic handle, reading the default axis, detecting the
 * constraint layout and wrapping a pipeline failure.
 */
package com.zensalio.aerouniversaljoint.util;

import static org.junit.jupiter.api.Assertions.*;

import dev.ryanhcode.sable.api.physics.PhysicsPipeline;
import dev.ryanhcode.sable.api.physics.constraint.*;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.EnumSet;
import java.util.Set;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

public class SableConstraintCompatTest {
	private static final Vector3d A1 = new Vector3d(1, 2, 3);
	private static final Vector3d A2 = new Vector3d(4, 5, 6);
	/**
	 * Q1 and Q2 turn by one radian about different axes, and A1 and A2 differ as well, so a
	 * swapped anchor or orientation breaks the equality checks.
	 */
	private static final Quaterniond Q1 = new Quaterniond().rotateX(1);
	private static final Quaterniond Q2 = new Quaterniond().rotateY(1);
	/**
	 * Two of the six axes, so the equality checks also show that the locked set passes through
	 * unchanged.
	 */
	private static final Set<ConstraintJointAxis> LOCKED = EnumSet.of(ConstraintJointAxis.LINEAR_X, ConstraintJointAxis.ANGULAR_Z);
	private final ServerSubLevel body = new ServerSubLevel();

	// Public so that SableConstraintCompat may invoke its override reflectively.
	public static class FailingPipeline extends PhysicsPipeline {
		@Override
		public GenericConstraintHandle addConstraint(ServerSubLevel body1, ServerSubLevel body2, GenericConstraintConfiguration configuration) {
			throw new IllegalArgumentException();
		}
	}

	private GenericConstraintHandle addGeneric(PhysicsPipeline pipeline) {
		// The cast gives access to the stub handle's body fields and configuration.
		return (GenericConstraintHandle) SableConstraintCompat.addGenericConstraint(pipeline, this.body, null, A1, A2, Q1, Q2, LOCKED);
	}

	@Test
	void addGenericConstraint() {
		GenericConstraintHandle handle = addGeneric(new PhysicsPipeline());
		assertSame(this.body, handle.body1);
		assertNull(handle.body2);
		// Record equality compares each component with equals, so the vectors, quaternions and set
		// are matched by value.
		assertEquals(new GenericConstraintConfiguration(A1, A2, Q1, Q2, LOCKED), handle.configuration());
	}

	@Test
	void addRotaryConstraint() {
		Vector3d axis = new Vector3d(0, 1, 0);
		PhysicsConstraintHandle handle = SableConstraintCompat.addRotaryConstraint(new PhysicsPipeline(), null, null, A1, A2, axis, A1);
		assertEquals(new RotaryConstraintConfiguration(A1, A2, axis, A1), ((RotaryConstraintHandle) handle).configuration());
	}

	@Test
	void setGenericFramesMoveOnlyTheirOwnFrame() {
		GenericConstraintHandle handle = addGeneric(new PhysicsPipeline());
		SableConstraintCompat.setGenericFrame1(handle, A2, Q2);
		// setFrame1 with (A2, Q2) replaces only anchor 1 and orientation 1, giving (A2, A2, Q2,
		// Q2); setFrame2 with (A1, Q1) then gives (A2, A1, Q2, Q1).
		assertEquals(new GenericConstraintConfiguration(A2, A2, Q2, Q2, LOCKED), handle.configuration());
		SableConstraintCompat.setGenericFrame2(handle, A1, Q1);
		assertEquals(new GenericConstraintConfiguration(A2, A1, Q2, Q1, LOCKED), handle.configuration());
	}

	@Test
	void rotaryDefaultAxis() {
		// assertSame requires the constant object itself, not an equal copy.
		assertSame(RotaryConstraintHandle.DEFAULT_AXIS, SableConstraintCompat.rotaryDefaultAxis());
	}

	@Test
	void flatLayoutIsSable20() {
		// With these stub classes, the layout check must report true.
		assertTrue(SableConstraintCompat.isSable20ConstraintLayout());
	}

	@Test
	void addConstraintFailurePassesOnItsOwnCause() {
		// The cause must be the pipeline's own exception, so any reflective wrapper around it has
		// to be removed first.
		IllegalStateException e = assertThrows(IllegalStateException.class, () -> addGeneric(new FailingPipeline()));
		assertInstanceOf(IllegalArgumentException.class, e.getCause());
	}

	@Test
	void frameOnAHandleWithoutIt() {
		// A rotary handle has no setFrame1, so setGenericFrame1 must fail with
		// IllegalStateException.
		PhysicsConstraintHandle handle = new RotaryConstraintHandle(null, null, null);
		assertThrows(IllegalStateException.class, () -> SableConstraintCompat.setGenericFrame1(handle, A1, Q1));
	}
}
