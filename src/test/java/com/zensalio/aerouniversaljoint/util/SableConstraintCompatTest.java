package com.zensalio.aerouniversaljoint.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ryanhcode.sable.api.physics.PhysicsPipeline;
import dev.ryanhcode.sable.api.physics.constraint.ConstraintJointAxis;
import dev.ryanhcode.sable.api.physics.constraint.GenericConstraintConfiguration;
import dev.ryanhcode.sable.api.physics.constraint.GenericConstraintHandle;
import dev.ryanhcode.sable.api.physics.constraint.RotaryConstraintConfiguration;
import dev.ryanhcode.sable.api.physics.constraint.RotaryConstraintHandle;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.EnumSet;
import java.util.Set;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

public class SableConstraintCompatTest {
	private static final Vector3d A1 = new Vector3d(1, 2, 3);
	private static final Vector3d A2 = new Vector3d(4, 5, 6);
	private static final Quaterniond Q1 = new Quaterniond().rotateX(0.5);
	private static final Quaterniond Q2 = new Quaterniond().rotateY(0.5);
	private static final Set<ConstraintJointAxis> LOCKED = EnumSet.of(ConstraintJointAxis.LINEAR_X, ConstraintJointAxis.ANGULAR_Z);

	private final ServerSubLevel body = new ServerSubLevel();

	// Public so that SableConstraintCompat may invoke its override reflectively.
	public static class FailingPipeline extends PhysicsPipeline {
		@Override
		public GenericConstraintHandle addConstraint(ServerSubLevel body1, ServerSubLevel body2, GenericConstraintConfiguration configuration) {
			throw new IllegalArgumentException("bodies overlap");
		}
	}

	private GenericConstraintHandle addGeneric(PhysicsPipeline pipeline) {
		return (GenericConstraintHandle) SableConstraintCompat.addGenericConstraint(pipeline, this.body, null, A1, A2, Q1, Q2, LOCKED);
	}

	@Test
	void addGenericConstraintHandsBodiesAndFramesToThePipeline() {
		GenericConstraintHandle handle = addGeneric(new PhysicsPipeline());
		assertSame(this.body, handle.body1());
		assertNull(handle.body2());
		assertEquals(new GenericConstraintConfiguration(A1, A2, Q1, Q2, LOCKED), handle.configuration());
	}

	@Test
	void addRotaryConstraintHandsAnchorsAndHingeAxesToThePipeline() {
		Vector3d axis1 = new Vector3d(0, 1, 0);
		Vector3d axis2 = new Vector3d(1, 0, 0);
		RotaryConstraintHandle handle = (RotaryConstraintHandle) SableConstraintCompat.addRotaryConstraint(new PhysicsPipeline(), null, this.body, A1, A2, axis1, axis2);
		assertSame(this.body, handle.body2());
		assertEquals(new RotaryConstraintConfiguration(A1, A2, axis1, axis2), handle.configuration());
	}

	@Test
	void setGenericFramesMoveOnlyTheirOwnFrame() {
		GenericConstraintHandle handle = addGeneric(new PhysicsPipeline());
		Vector3d moved = new Vector3d(7, 8, 9);
		Quaterniond turned = new Quaterniond().rotateZ(1);
		SableConstraintCompat.setGenericFrame1(handle, moved, turned);
		assertEquals(new GenericConstraintConfiguration(moved, A2, turned, Q2, LOCKED), handle.configuration());
		SableConstraintCompat.setGenericFrame2(handle, A1, Q1);
		assertEquals(new GenericConstraintConfiguration(moved, A1, turned, Q1, LOCKED), handle.configuration());
	}

	@Test
	void rotaryDefaultAxisIsReadFromTheRotaryHandle() {
		assertSame(RotaryConstraintHandle.DEFAULT_AXIS, SableConstraintCompat.rotaryDefaultAxis());
	}

	@Test
	void flatLayoutIsSable20() {
		assertTrue(SableConstraintCompat.isSable20ConstraintLayout());
	}

	@Test
	void addConstraintFailurePassesOnItsOwnCause() {
		IllegalStateException e = assertThrows(IllegalStateException.class, () -> addGeneric(new FailingPipeline()));
		assertInstanceOf(IllegalArgumentException.class, e.getCause());
	}

	@Test
	void frameOnAHandleWithoutIt() {
		RotaryConstraintHandle handle = new RotaryConstraintHandle(null, null, new RotaryConstraintConfiguration(A1, A2, A1, A2));
		assertThrows(IllegalStateException.class, () -> SableConstraintCompat.setGenericFrame1(handle, A1, Q1));
	}
}
