/*
 * Turns a stroke of touch points into a physics object. While drawing, AddPoint collects points
 * that render as untextured GL points. On finish, initiatePhysics thins the stroke, moves it to
 * its centre and classifies it as a line or a circle, then builds a body and a textured quad strip
 * drawn in body space. The scratch arrays and the index and texture-coordinate buffers are static,
 * so every instance shares them, and globalCount caps how many strokes may exist. Instances listen
 * for double taps and erase-all events, remove themselves and post LineDestroyed.
 */
package com.zenvonia.Entities;

import com.brarotra.framework.events.AbstractEvent;
import com.brarotra.framework.events.EntityEvent;
import com.brarotra.framework.events.EventManager;
import com.brarotra.framework.events.EventType;
import com.brarotra.framework.events.TapEvent;
import com.brarotra.framework.graphics.AlphaAnimator;
import com.brarotra.framework.math.ArrayVectorUtils;
import com.brarotra.framework.math.MathUtils;
import com.brarotra.framework.math.Vector2;
import com.brarotra.framework.physics.PhysicsManager;
import com.brarotra.framework.physics.PhysicsalRenderableListenerEntity;
import com.brarotra.framework.utilities.IOUtility;
import com.brarotra.ndk.graphics.Sprite2D;
import com.brarotra.ndk.graphics.Texture;
import com.brarotra.ndk.graphics.TextureManager;
import com.caltatec.lite.R;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Lines extends PhysicsalRenderableListenerEntity
{
	public enum Shape
	{
		Line,
		Circle,
	}
	
	/**
	 * Floats per vertex (x, y); every vertex array here is indexed as i * dimention and i *
	 * dimention + 1.
	 */
	private static final int dimention = 2;
	/**
	 * Half the stroke width: the quad strip and the physics profile boxes lie this far on each
	 * side of the centre line, so the drawn stroke is 10 units thick.
	 */
	private static final float halfThick = 5.0f;
	/**
	 * Static scratch segments (x1, y1, x2, y2) used by lineToRect and prepareLines; every instance
	 * shares them, so those calls must not overlap.
	 */
	private static float[] positiveLine1 = new float[dimention * 2];
	private static float[] negativeLine1 = new float[dimention * 2];
	private static float[] positiveLine2 = new float[dimention * 2];
	private static float[] negativeLine2 = new float[dimention * 2];
	private static float[] currentLine = new float[dimention * 2];
	private static float[] intersect1 = new float[dimention];
	private static float[] intersect2 = new float[dimention];
	/**
	 * AddPoint refuses new points once more than this many instances are alive, counted through
	 * globalCount.
	 */
	private static final int MAX_GLOBAL_COUNT = 30;
	private static final int MAX_COUNT = 128;
	/**
	 * Upper bound on kept vertices after cutVertices, which also bounds the quads in verticesRect
	 * and the indices built in the static block.
	 */
	private static final int MAX_POLYGON_COUNT = 16;
	private static final int FILLING_COUNT = 0;
	/**
	 * Finished, non-predefined strokes with fewer points than this after cutVertices are deleted
	 * without a body.
	 */
	private static final int MIN_COUNT = 6;
	private static final int SAMPLE_COUNT = 16;
	/**
	 * Per-vertex corner angles from cutVertices, sized for MAX_COUNT points and shared by all
	 * instances.
	 */
	private static double[] angles = new double[MAX_COUNT];
	private static double[] anglesCopy = new double[MAX_COUNT];
	private static float[] vector4 = new float[4];
	private static ByteBuffer indexRectBuffer;
	private static FloatBuffer textureRectBuffer;
	private static final Texture lineTexture;
	private static float[] colors;
	private static int colorNumber;
	private static int globalCount;
	
	private Shape shape = Shape.Line;
	private AlphaAnimator animator = new AlphaAnimator();
	private Sprite2D circleCenter;
	private float[] vertices = new float[MAX_COUNT * dimention];
	private float[] verticesRect = new float[MAX_POLYGON_COUNT * 2 * 4];
	private float[] AABB = new float[4];
	private FloatBuffer vertexBuffer;
	private FloatBuffer vertexRectBuffer;
	private float red;
	private float green;
	private float blue;
	private float radius;
	private boolean isFinished;
	private boolean isAttached;
	private boolean isPredefined;
	private int count;
	private int sharpAngleCount;
	private int verySharpAngleCount;
	
	
	static
	{
		// Two triangles per segment quad
		byte[] indexes = new byte[MAX_POLYGON_COUNT * 2 * 3];
		int i;
		// Quad i uses vertices 4i..4i+3, so i = 1 gives triangles (4, 5, 6) and (5, 7, 6); the
		// largest index, 63, fits in a byte.
		for (i = 0; i < MAX_POLYGON_COUNT; i++)
		{
			indexes[i * 6 + 0] = (byte)(i * 2 * 2 + 0);
			indexes[i * 6 + 1] = (byte)(i * 2 * 2 + 1);
			indexes[i * 6 + 2] = (byte)(i * 2 * 2 + 2);
			
			indexes[i * 6 + 3] = (byte)(i * 2 * 2 + 1);
			indexes[i * 6 + 4] = (byte)(i * 2 * 2 + 3);
			indexes[i * 6 + 5] = (byte)(i * 2 * 2 + 2);
		}
		
		indexRectBuffer = IOUtility.createByteBuffer(indexes);

		float[] textureRects = new float[256];
		for (i = 0; i < MAX_POLYGON_COUNT; i++)
		{
			// Each quad's first pair gets u = 0.45 and its second pair u = 0.55, with v = 0 on the
			// positive side and 1 on the negative side, so only a narrow band of the texture is
			// sampled.
			textureRects[i * 8 + 0] = 0.45f;
			textureRects[i * 8 + 1] = 0.0f;
			textureRects[i * 8 + 2] = 0.45f;
			textureRects[i * 8 + 3] = 1.0f;
	
			textureRects[i * 8 + 4] = 0.55f;
			textureRects[i * 8 + 5] = 0.0f;
			textureRects[i * 8 + 6] = 0.55f;
			textureRects[i * 8 + 7] = 1.0f;
		}
		textureRectBuffer = IOUtility.createFloatBuffer(textureRects);
		
		lineTexture = TextureManager.instance.getTexture(R.drawable.particle);
		
		colors = new float[]
		{
			0.53333336f, 0.90588236f, 0.9843137f, 0.9843137f, 0.9411765f, 0.7294118f,
			1f, 0.9764706f, 0.7372549f, 0.5921569f, 1f, 0.34509805f,
			1f, 0.22745098f, 0.21176471f, 1f, 0.70980394f, 0.89411765f,
			0.6313726f, 1f, 0.26666668f, 0.972549f, 0.5019608f, 1f,
			0.6784314f, 0.99215686f, 0.99607843f, 1f, 0.8745098f, 0.7372549f,
			0.7372549f, 1f, 0.8039216f, 0.9647059f, 1f, 0.7372549f,
			1f, 1f, 1f
		};
		// 39 values make 13 RGB triples, so colorNumber is 12: drawn strokes pick a random index
		// 0..11 and the predefined constructor uses index 12.
		colorNumber = colors.length / 3 - 1;
		globalCount = 0;
	}

	
	public Lines()
	{
		// The buffer mirrors vertices so in-progress points can be drawn; AddPoint writes each
		// accepted point into both.
		vertexBuffer = IOUtility.createFloatBuffer(vertices);
		setColor((int)(Math.random() * colorNumber));
		addEventType(EventType.DoubleTap);
		addEventType(EventType.EraseAll);
		initiate();
	}
	
	/**
	 * Takes ownership of the given array as the stroke and builds the body at once; predefined
	 * strokes are kept even below MIN_COUNT and ignore erase-all.
	 */
	public Lines(float[] vertices, boolean isPredefined)
	{
		this.isPredefined = isPredefined;
		this.vertices = vertices;
		this.count = vertices.length / dimention;
		setColor(colorNumber);
		initiate();
		isFinished = true;
		initiatePhysics();
	}
	
	private void initiate()
	{
		animator.setScaleInfo(1.5f, 0.5f, 0.02f);
		animator.setChangeTime(0.02f);
		animator.setCurrentScale(1.0f);
		animator.setStop(true);
		animator.setLoop(true);
		animator.setFold(true);
		
		// Counts every constructed instance; disposeInternal decrements it.
		globalCount++;
		setVisible(true);
		addListener();
	}
	
	public boolean isPredefined()
	{
		return isPredefined;
	}
	
	public void setPredefined(boolean isPredefined)
	{
		this.isPredefined = isPredefined;
	}
	
	@Override
	public void render(GL10 gl, float elapsedTime)
	{
		// Nothing to draw until the first point arrives.
		if (count == 0)
			return;
		
		if (getBody() != null && !isActive())
		{
			destroySelf();
			return;
		}
		
		gl.glPushMatrix();
		
		// Without a body the stroke is still being drawn: vertexBuffer holds raw world
		// coordinates, drawn as plain points with texturing off.
		if (getBody() == null)
		{
			gl.glDisable(GL10.GL_TEXTURE_2D);
			gl.glColor4f(red, green, blue, 1f);	
			gl.glVertexPointer(dimention, GL10.GL_FLOAT, 0, vertexBuffer);
			gl.glDrawArrays(GL10.GL_POINTS, 0, count);
			gl.glEnable(GL10.GL_TEXTURE_2D);
		}
		else
		{
			if (shape.equals(Shape.Circle))
			{
				// The centre sprite is positioned in update, so it is drawn before the body
				// transform is pushed; its alpha follows the animator's current scale.
				circleCenter.setColor(red, green, blue, animator.getCurrentScale());
				circleCenter.render(elapsedTime);
			}
			
			gl.glTranslatef(getX(), getY(), 0.0f);
			gl.glRotatef(MathUtils.radToDeg(getAngle()), 0.0f, 0.0f, 1.0f);
			
			animator.prepareRender(gl, red, green, blue);

			lineTexture.bindTexture();
			gl.glVertexPointer(dimention, GL10.GL_FLOAT, 0, vertexRectBuffer);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureRectBuffer);
			// count points give count - 1 segment quads at six indices each; the extra quad
			// written by lineToRect for the last vertex is not drawn.
			gl.glDrawElements(GL10.GL_TRIANGLES, (count - 1) * 2 * 3, GL10.GL_UNSIGNED_BYTE, indexRectBuffer);
		}
		gl.glPopMatrix();
	}

	@Override
	public void HandleEvent(AbstractEvent event)
	{
		// A double tap that hits this stroke removes it and cancels the event, so it is not
		// handled further.
		if (event.getType().equals(EventType.DoubleTap))
		{
			TapEvent tap = (TapEvent)event;
			if (hitTest(tap.getX(), tap.getY()))
			{
				destroySelf();
				event.setCancel(true);
			}
		}
		else if (event.getType().equals(EventType.EraseAll) && !isPredefined)
			destroySelf();
	}

	@Override
	public boolean hitTest(float x, float y)
	{
		// A circle is hit inside a band 20 units either side of its radius, e.g. radius 50 accepts
		// distances strictly between 30 and 70.
		if (shape.equals(Shape.Circle))
		{
			float length = MathUtils.length(x - getX(), y - getY());
			return radius - 20.0f < length && length  < radius + 20.0f;
		}
		else
		{
			boolean hit = false;
			// Moves the tap into body space by subtracting the position and undoing the rotation,
			// matching the centred vertices; the padded AABB rejects far taps before the
			// per-segment test with 20 units of tolerance.
			vector4[0] = x - getX();
			vector4[1] = y - getY();
			MathUtils.RotateVector(vector4, -angle);
			if (isInAABB(vector4[0], vector4[1]))
			{
				hit = ArrayVectorUtils.hitTest(vertices, count, vector4[0], vector4[1], 20.0f);
			}
			
			return hit;
		}
	}
	
	private void setColor(int colorIndex)
	{
		red = colors[colorIndex * 3];
		green = colors[colorIndex * 3 + 1];
		blue = colors[colorIndex * 3 + 2];
	}
	
	private boolean isInAABB(float x, float y)
	{
		// AABB holds minX, minY, maxX, maxY; the bounds are exclusive.
		return AABB[0] < x && x < AABB[2] && AABB[1] < y && y < AABB[3];
	}
	
	@Override
	public void update(float elapsedTime)
	{
		// Copies the body pose into the entity first, so the circle sprite follows the body in the
		// same frame.
		SyncPhysicsPosition();
		animator.update(elapsedTime);
		if (shape.equals(Shape.Circle))
			circleCenter.setPosition(getX(), getY(), getAngle());
	}
	
	public boolean AddPoint(float x, float y, boolean isFinished)
	{
		// Returns false when the instance cap is exceeded and the point is ignored.
		if (globalCount > MAX_GLOBAL_COUNT)
			return false;
		
		// A call after the stroke is finished removes it and reports true.
		if (this.isFinished)
		{
			destroySelf();
			return true;
		}
		
		// The parameter shadows the field here, so at 127 points the next accepted point is stored
		// and the field is then set to finished, capping the stroke at MAX_COUNT points.
		if (count == MAX_COUNT - 1)
			isFinished = true;
		// The first point is always taken; later ones only if isFarEnough says they moved more
		// than 4 units on some axis.
		if (count == FILLING_COUNT || isFarEnough(count - 1, x, y))
		{
			int index = count * dimention;
			vertices[index] = x;
			vertices[index + 1] = y;
			
			vertexBuffer.position(index);
			vertexBuffer.put(x);
			vertexBuffer.put(y);
			// Rewinds the buffer so glVertexPointer reads from the first point.
			vertexBuffer.position(0);
			++count;
		}

		this.isFinished = isFinished;
		if (isFinished)
			initiatePhysics();
		return this.isFinished;
	}
	
	public boolean isLeftToRight()
	{
		// True when the first stored x is smaller than the last, e.g. first x = 10 and last x =
		// 200 gives 10 - 200 < 0.
		return count > 1 && vertices[0] - vertices[(count - 1) * dimention] < 0.0f;
	}
	
	private void initiatePhysics()
	{
		// Thinning runs first, so the minimum-size check, the centre and the radius all use the
		// kept vertices.
		cutVertices();
		if (count < MIN_COUNT && !isPredefined)
		{
			// Plain delete, so no LineDestroyed event is posted for a stroke that never got a
			// body.
			delete();
		}
		else
		{
			Vector2 center = ArrayVectorUtils.getCenter(vertices, count);
			setPosition(center);
			// From here on vertices are relative to the centre, which render and hitTest rely on.
			ArrayVectorUtils.transformTo(vertices, count, center.X, center.Y);
			radius = ArrayVectorUtils.getTransformedRadius(vertices, count);
			
			createBodyAndShape();
			animator.setStop(false);	
			
			EntityProducer.getInstance().regist(this);
			EventManager.getInstance().postEvent(new EntityEvent(EventType.LineCreated, getId()));
		}
	}
	
	private void createBodyAndShape()
	{
		createBody();
		
		// The shape must be set before lineToRect, because prepareLines and lineToRect treat a
		// circle as a closed loop.
		if (!isPredefined)
			shape = recognizeShape();

		if (shape.equals(Shape.Circle))
		{
			// Vertices are moved onto the circle of the computed radius before the strip is built,
			// so the drawn ring matches the physics circle.
			ArrayVectorUtils.changeToCirlce(vertices, count, radius);
			lineToRect();
			PhysicsManager.instance.createCircle
			(
				getBody(), 
				radius, 
				2.0f,
				0.3f, 
				0.0f
			);
			
			circleCenter = new Sprite2D(radius * 1.5f, radius * 1.5f);
			circleCenter.setTexId(R.drawable.angle);
		}
		else if (shape.equals(Shape.Line))
		{
			lineToRect();
			// Only lines get an AABB; hitTest uses a distance test for circles.
			buildAABB();
			PhysicsManager.instance.createProfileBoxes
			(
				getBody(), 
				vertices, 
				count, 
				3.0f, 
				halfThick, 
				0.3f, 
				0.0f
			);
		}
	}
	
	private void buildAABB()
	{
		float maxX = Float.MIN_VALUE;
		float minX = Float.MAX_VALUE;
		float maxY = Float.MIN_VALUE;
		float minY = Float.MAX_VALUE;
		
		for (int i = 0; i < count; i++)
		{
			float x = vertices[i * dimention];
			float y = vertices[i * dimention + 1];
			minX = Math.min(minX, x);
			maxX = Math.max(maxX, x);
			minY = Math.min(minY, y);
			maxY = Math.max(maxY, y);
		}
	
		// Pads the box by 10 units on each side so taps near the stroke's ends still reach the
		// finer hit test.
		float error = 10.0f;
		AABB[0] = minX - error;
		AABB[1] = minY - error;
		AABB[2] = maxX + error;
		AABB[3] = maxY + error;
	}
	
	private Shape recognizeShape()
	{
		float max = ArrayVectorUtils.getMaxVectorLength(vertices, count);
		float min = ArrayVectorUtils.getMinVectorLength(vertices, count);
		// Tolerance shrinks as the radius grows and is clamped between 0.25 and 0.65: radius 30
		// gives 0.4 * 0.5 + 0.25 = 0.45, so a circle needs every vertex length between 16.5 and
		// 43.5.
		float errorRate = 0.4f * (1.0f - Math.max(0.0f, Math.min(1.0f, radius / 60.0f))) + 0.25f;
		// A stroke with three or more corners below 0.6π, or any below 0.25π, stays a line even if
		// it is round enough.
		return radius * (1.0f - errorRate) < min && max < radius * (1.0f + errorRate) && sharpAngleCount < 3 && verySharpAngleCount == 0 ? Shape.Circle : Shape.Line;
	}
	
	private void destroySelf()
	{
		// The event is posted before deletion, so listeners can still look the entity up by id.
		EventManager.getInstance().postEvent(new EntityEvent(EventType.LineDestroyed, getId()));
		delete();
	}
	
	private boolean isFarEnough(int previousVec, float x, float y)
	{
		// Rejects a point only when both axis offsets are at most 4: from (100, 100), (103, 104)
		// is skipped and (105, 100) is kept.
		return Math.abs(vertices[previousVec * dimention] - x) > 4.0f || 
				Math.abs(vertices[previousVec * dimention + 1] - y) > 4.0f;
	}
	
	// Counts sharp corners and, for long strokes, keeps only the sharpest vertices
	private void cutVertices()
	{
		// The endpoints get angle 0 so they rank as the sharpest and survive thinning.
		angles[0] = 0.0;
		angles[count - 1] = 0.0;
		for (int i = 1; i < count - 1; i++)
		{
			int index1 = i - 1;
			int index2 = i;
			int index3 = i + 1;
			angles[i] = MathUtils.anglesBetween
			(
				vertices[index1 * dimention] - vertices[index2 * dimention],
				vertices[index1 * dimention + 1] - vertices[index2 * dimention + 1],
				vertices[index3 * dimention] - vertices[index2 * dimention],
				vertices[index3 * dimention + 1] - vertices[index2 * dimention + 1]
			);
			
			// The angle is between the vectors to both neighbours, so a straight run gives about π
			// and a hairpin gives near 0; the two thresholds are 108° and 45°.
			if (angles[i] < (float)Math.PI * 0.6f)
			{
				++sharpAngleCount;
				if (angles[i] < (float)Math.PI * 0.25f)
					++verySharpAngleCount;
			}
		}
		
		// Only strokes above MAX_POLYGON_COUNT points are thinned to the sharpest vertices, kept
		// in their original order.
		if (count > MAX_POLYGON_COUNT)
		{
			System.arraycopy(angles, 0, anglesCopy, 0, count);
			double threshold = MathUtils.nth_element(anglesCopy, count, MAX_POLYGON_COUNT - 1);
			int current = 0;
			for (int i = 0; i < count; i++)
			{
				// Equal angles at the threshold could select more than MAX_POLYGON_COUNT vertices,
				// so the copy stops at that count.
				if (current >= MAX_POLYGON_COUNT)
					break;
				
				if (angles[i] <= threshold)
				{
					vertices[current * dimention] = vertices[i * dimention];
					vertices[current * dimention + 1] = vertices[i * dimention + 1];
					++current;
				}
			}
			
			count = Math.min(current, MAX_POLYGON_COUNT);
		}
	}
	
	public float[] getVertices()
	{
		return vertices;
	}
	
	public int getCount()
	{
		return count;
	}

	@Override
	protected void disposeInternal()
	{
		// The instance leaves the producer's registry before base disposal, and the live count
		// drops so AddPoint can accept strokes again.
		EntityProducer.getInstance().unregist(this);
		super.disposeInternal();
		--globalCount;
	}
	
	// Builds a thick quad strip around the polyline, joining segments at their offset-line intersections
	private void lineToRect()
	{
		// Segment 0 gives the start pair of the first quad directly, with no corner to resolve.
		prepareLines(positiveLine2, negativeLine2, currentLine, 0);
				
		verticesRect[0] = positiveLine2[0];
		verticesRect[1] = positiveLine2[1];
		
		verticesRect[2] = negativeLine2[0];
		verticesRect[3] = negativeLine2[1];
		
		System.arraycopy(positiveLine2, 0, positiveLine1, 0, 4);
		System.arraycopy(negativeLine2, 0, negativeLine1, 0, 4);
		
		// Step i closes quad i - 1 at vertex i and opens quad i there, so neighbouring quads share
		// their joint points.
		for (int i = 1; i < count; i++)
		{
			prepareLines(positiveLine2, negativeLine2, currentLine, i);
			float angleChanged = MathUtils.anglesBetween
			(
				positiveLine1[2] - positiveLine1[0],
				positiveLine1[3] - positiveLine1[1],
				currentLine[2] - currentLine[0],
				currentLine[3] - currentLine[1]
			);
			
			intersect1[0] = positiveLine2[0];
			intersect1[1] = positiveLine2[1];
			
			intersect2[0] = negativeLine2[0];
			intersect2[1] = negativeLine2[1];
			
			// Under a 90° turn the same-side offset lines are intersected; at sharper turns the
			// sides are crossed and the pair is stored swapped so the quad does not twist.
			if (Math.abs(angleChanged) < (float)Math.PI / 2f)
			{	
				MathUtils.intersectOfLines(positiveLine1, positiveLine2, intersect1);
				MathUtils.intersectOfLines(negativeLine1, negativeLine2, intersect2);
				verticesRect[i * 2 * 4 - 4] = intersect1[0];
				verticesRect[i * 2 * 4 - 4 + 1] = intersect1[1];
				verticesRect[i * 2 * 4 - 4 + 2] = intersect2[0];
				verticesRect[i * 2 * 4 - 4 + 2 + 1] = intersect2[1];
			}
			else
			{
				MathUtils.intersectOfLines(negativeLine1, positiveLine2, intersect1);
				MathUtils.intersectOfLines(positiveLine1, negativeLine2, intersect2);
				verticesRect[i * 2 * 4 - 4] = intersect2[0];
				verticesRect[i * 2 * 4 - 4 + 1] = intersect2[1];
				verticesRect[i * 2 * 4 - 4 + 2] = intersect1[0];
				verticesRect[i * 2 * 4 - 4 + 2 + 1] = intersect1[1];
			}
			
			verticesRect[i * 2 * 4] = intersect1[0];
			verticesRect[i * 2 * 4 + 1] = intersect1[1];
			verticesRect[i * 2 * 4 + 2] = intersect2[0];
			verticesRect[i * 2 * 4 + 2 + 1] = intersect2[1];
			
			if (i == count - 1)
			{
				// For a loop the last segment repeats segment 0, so its start pair replaces the
				// first quad's start and closes the ring without a seam.
				if (shape.equals(Shape.Circle) || isClosed())
				{
					verticesRect[0] = verticesRect[(count - 1) * 2 * 4];
					verticesRect[1] = verticesRect[(count - 1) * 2 * 4 + 1];
					verticesRect[2] = verticesRect[(count - 1) * 2 * 4 + 2];
					verticesRect[3] = verticesRect[(count - 1) * 2 * 4 + 2 + 1];
				}
			}
			
			System.arraycopy(positiveLine2, 0, positiveLine1, 0, 4);
			System.arraycopy(negativeLine2, 0, negativeLine1, 0, 4);
		}

		// verticesRect is rebuilt into a new direct buffer each call; render draws from
		// vertexRectBuffer.
		vertexRectBuffer = IOUtility.createFloatBuffer(verticesRect);
	}
	
	private boolean isClosed()
	{
		return vertices[0] == vertices[(count - 1) * dimention] &&
				vertices[1] == vertices[(count - 1) * dimention + 1];
	}
	
	private void prepareLines(float[] positiveLine2, float[] negativeLine2, float[] currentLine, int i)
	{
		currentLine[0] = vertices[i * dimention];
		currentLine[1] = vertices[i * dimention + 1];
		// The last vertex has no successor: a closed or circular stroke pairs it with vertex 1,
		// since vertex count - 1 repeats vertex 0, while an open stroke pairs it with vertex 0.
		if (i == count - 1)
		{
			if (shape.equals(Shape.Circle) || isClosed())
			{
				currentLine[2] = vertices[2];
				currentLine[3] = vertices[3];
			}
			else
			{
				currentLine[2] = vertices[0];
				currentLine[3] = vertices[1];
			}
		}
		else
		{
			currentLine[2] = vertices[(i + 1) * dimention];
			currentLine[3] = vertices[(i + 1) * dimention + 1];
		}
		
		getPNLines(currentLine, positiveLine2, negativeLine2);
	}
	
	private void getPNLines(float[] line, float[] positiveLine, float[] negativeLine)
	{
		float x1 = line[0];
		float y1 = line[1];
		float x2 = line[2];
		float y2 = line[3];
		// Adds a quarter turn to the segment's direction to get its normal; the two lines lie
		// halfThick on either side of the segment.
		float angle = (float)Math.PI / 2.0f + MathUtils.angleFromTo(1.0f, 0.0f, x2 - x1, y2 - y1);
		
		float stepx = (float)Math.cos(angle) * halfThick;
		float stepy = (float)Math.sin(angle) * halfThick;
		
		positiveLine[0] = x1 + stepx;
		positiveLine[1] = y1 + stepy;
		positiveLine[2] = x2 + stepx;
		positiveLine[3] = y2 + stepy;
		
		negativeLine[0] = x1 - stepx;
		negativeLine[1] = y1 - stepy;
		negativeLine[2] = x2 - stepx;
		negativeLine[3] = y2 - stepy;
	}
	
	public Shape getType()
	{
		return shape;
	}

	public void setAttached(boolean isAttached)
	{
		this.isAttached = isAttached;
	}
	
	public boolean isAttached()
	{
		return isAttached;
	}

	public float getRadius()
	{
		return radius;
	}
}
