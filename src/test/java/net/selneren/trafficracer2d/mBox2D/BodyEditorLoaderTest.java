/*
 * Checks that BodyEditorLoader turns rigid-body JSON into Box2D fixtures on a body: the game's own
 * car file, a hand-written body with a polygon and a circle, and a name the file lacks. Fixtures
 * are read back from the body as Box2D stores them.
 */
package net.selneren.trafficracer2d.mBox2D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

import org.junit.Test;

public class BodyEditorLoaderTest {

    private static Body body() {
        // Box2D's natives must be loaded before a World can be made; each call builds a new world
        // without gravity, so fixtures never carry over between tests.
        Box2D.init();
        return new World(new Vector2(), false).createBody(new BodyDef());
    }

    private static BodyEditorLoader loader(String json) {
        // The JSON goes to a temporary file because the loader reads from a FileHandle.
        FileHandle file = FileHandle.tempFile("bodies");
        file.writeString(json, false);
        return new BodyEditorLoader(file);
    }

    // the polygon's vertices in the order Box2D keeps them
    private static String vertices(Shape shape) {
        PolygonShape polygon = (PolygonShape) shape;
        StringBuilder text = new StringBuilder();
        Vector2 vertex = new Vector2();
        for (int v = 0; v < polygon.getVertexCount(); v++) {
            polygon.getVertex(v, vertex);
            text.append(' ').append(vertex);
        }
        return text.toString().trim();
    }

    @Test
    public void theGameCarsAreBoxesCentredOnTheBody() {
        Body body = body();
        new BodyEditorLoader(new FileHandle("src/main/assets/Cars/cars.json")).attachFixture(body, "truck3.png", new FixtureDef(), 1.2f);

        // At scale 1.2 the truck is a 1.2 by 2.4 box, so its corners sit at plus or minus 0.6 and
        // 1.2.
        assertEquals("(0.6,-1.2) (0.6,1.2) (-0.6,1.2) (-0.6,-1.2)", vertices(body.getFixtureList().get(0).getShape()));
    }

    @Test
    public void polygonsAndCirclesAreScaledAroundTheOrigin() {
        Body body = body();
        loader("{\"rigidBodies\":[{\"name\":\"b\",\"origin\":{\"x\":0.5,\"y\":0.5},"
                + "\"polygons\":[[{\"x\":0,\"y\":0},{\"x\":1,\"y\":0},{\"x\":0,\"y\":1}]],"
                + "\"circles\":[{\"cx\":1,\"cy\":1,\"r\":0.25}]}]}").attachFixture(body, "b", new FixtureDef(), 2);

        assertEquals(2, body.getFixtureList().size);
        // Each point is moved by the origin and then scaled: (0,0) becomes ((0-0.5)*2, (0-0.5)*2)
        // = (-1,-1), (1,0) becomes (1,-1) and (0,1) becomes (-1,1), listed from (1,-1) in Box2D's
        // order.
        assertEquals("(1.0,-1.0) (-1.0,1.0) (-1.0,-1.0)", vertices(body.getFixtureList().get(0).getShape()));
        CircleShape circle = (CircleShape) body.getFixtureList().get(1).getShape();
        assertEquals(new Vector2(1, 1), circle.getPosition());
        // The circle centre (1,1) maps to ((1-0.5)*2, (1-0.5)*2) = (1,1), and its radius 0.25
        // doubles to 0.5.
        assertEquals(0.5f, circle.getRadius(), 0);
    }

    @Test
    public void anUnknownNameIsRefused() {
        BodyEditorLoader loader = loader("{\"rigidBodies\":[]}");
        assertThrows(RuntimeException.class, () -> loader.attachFixture(body(), "car.png", new FixtureDef(), 1));
    }
}
