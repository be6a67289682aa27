// Stand-in for Sable's RotaryConstraintConfiguration.
package dev.ryanhcode.sable.api.physics.constraint;

import org.joml.Vector3dc;

public record RotaryConstraintConfiguration(
	Vector3dc localAnchor1,
	Vector3dc localAnchor2,
	Vector3dc localHingeAxis1,
	Vector3dc localHingeAxis2
) {
}
