/*
 * Parses the JSON once at construction and keeps only its rigidBodies array. attachFixture looks
 * up one entry by name and creates one fixture per polygon and one per circle on the given body.
 * All of them share the caller's FixtureDef, and every point is scaled and then shifted by the
 * entry's scaled origin.
 */
package net.selneren.trafficracer2d.mBox2D;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Reads a Physics Body Editor file: rigidBodies, each with a name, an origin,
 * polygons and circles, in units of the body's width.
 */
public class BodyEditorLoader {
    private final JsonValue rigidBodies;

    public BodyEditorLoader(FileHandle file) {
        rigidBodies = new JsonReader().parse(file).get("rigidBodies");
    }

    // adds the named body's shapes, scaled and moved by its origin, to the body
    public void attachFixture(Body body, String name, FixtureDef fixtureDef, float scale) {
        JsonValue rigidBody = find(name);
        // The origin is scaled with a zero offset, so each point becomes point·scale −
        // origin·scale; for example, scale 2, origin (0.5, 0) and point (1, 1) give (1, 2).
        Vector2 origin = point(rigidBody.get("origin"), scale, Vector2.Zero);

        for (JsonValue polygon : rigidBody.get("polygons")) {
            Vector2[] vertices = new Vector2[polygon.size];
            for (int v = 0; v < vertices.length; v++) {
                vertices[v] = point(polygon.get(v), scale, origin);
            }
            PolygonShape shape = new PolygonShape();
            shape.set(vertices);
            fixtureDef.shape = shape;
            body.createFixture(fixtureDef);
            // Disposing right after createFixture is fine because Box2D copies the shape into the
            // fixture.
            shape.dispose();
        }

        for (JsonValue circle : rigidBody.get("circles")) {
            CircleShape shape = new CircleShape();
            shape.setPosition(new Vector2(circle.getFloat("cx"), circle.getFloat("cy")).scl(scale).sub(origin));
            // The radius is only scaled, while the centre gets the same scale and origin shift as
            // polygon points.
            shape.setRadius(circle.getFloat("r") * scale);
            fixtureDef.shape = shape;
            body.createFixture(fixtureDef);
            shape.dispose();
        }
    }

    private JsonValue find(String name) {
        for (JsonValue rigidBody : rigidBodies) {
            if (name.equals(rigidBody.getString("name"))) return rigidBody;
        }
        throw new RuntimeException("Name '" + name + "' was not found.");
    }

    private Vector2 point(JsonValue value, float scale, Vector2 origin) {
        return new Vector2(value.getFloat("x"), value.getFloat("y")).scl(scale).sub(origin);
    }
}
