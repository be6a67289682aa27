// Stand-in for Sable's generic constraint handle.
package dev.ryanhcode.sable.api.physics.constraint;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaterniondc;
import org.joml.Vector3dc;

public class GenericConstraintHandle implements PhysicsConstraintHandle {
	@Nullable
	public final ServerSubLevel body1, body2;
	private GenericConstraintConfiguration configuration;

	public GenericConstraintHandle(@Nullable ServerSubLevel body1, @Nullable ServerSubLevel body2, GenericConstraintConfiguration configuration) {
		this.body1 = body1;
		this.body2 = body2;
		this.configuration = configuration;
	}

	public GenericConstraintConfiguration configuration() {
		return this.configuration;
	}

	public void setFrame1(Vector3dc localPos, Quaterniondc localOrientation) {
		GenericConstraintConfiguration old = this.configuration;
		this.configuration = new GenericConstraintConfiguration(localPos, old.localAnchor2(), localOrientation, old.localOrientation2(), old.lockedAxes());
	}

	public void setFrame2(Vector3dc localPos, Quaterniondc localOrientation) {
		GenericConstraintConfiguration old = this.configuration;
		this.configuration = new GenericConstraintConfiguration(old.localAnchor1(), localPos, old.localOrientation1(), localOrientation, old.lockedAxes());
	}
}
