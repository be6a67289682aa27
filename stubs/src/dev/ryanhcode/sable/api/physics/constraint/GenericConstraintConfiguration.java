// Stand-in for Sable's GenericConstraintConfiguration.
package dev.ryanhcode.sable.api.physics.constraint;

import java.util.Set;

import org.joml.Quaterniondc;
import org.joml.Vector3dc;

public record GenericConstraintConfiguration(
	Vector3dc localAnchor1,
	Vector3dc localAnchor2,
	Quaterniondc localOrientation1,
	Quaterniondc localOrientation2,
	Set<ConstraintJointAxis> lockedAxes
) {
}
