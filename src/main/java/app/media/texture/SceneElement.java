/*
 * A scene node built from XML that holds animated position, size, alpha, rotation and visibility
 * attributes and owns nested elements, animations, sliders and buttons. parseScene turns the tag's
 * attributes into AnimatedValue objects. It then walks the nested tags, sending each start tag to
 * a handler in the parsers map, and registers this node as a listener on its attributes once the
 * closing tag is reached. The getters combine the node's own values with its parent's values
 * recursively: position and rotation are added, while alpha and visibility are multiplied. The
 * setters store a value and pass the property name to the children. A visibility change starts or
 * stops the animations and shows or hides the sliders. The attribute fields stay null until
 * parseScene has run, so the getters and registerListeners need it first.
 */
package app.media.texture;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import animation.AnimationConfig;
import animation.listener.AlphaView;
import animation.listener.Container;
import animation.listener.ElementHandler;
import app.animation.Animation;
import app.animation.AlphaAnimation;
import app.animation.PositionAnimation;
import app.animation.RotationAnimation;
import app.scene.element.SliderElement;
import app.ui.action.ButtonWidget;
import app.ui.expression.AnimatedValue;

public class SceneElement implements AnimatedValue.IndexListener, AlphaView, Container
{
	/**
	 * Extra vertical shift set by setShift, added in getY on top of the attribute value and
	 * yOffset.
	 */
	public float yShift;
	/**
	 * Extra angle set by setRotationX and added to rotationXAttribute in getRotationX;
	 * rotationValue and rotationYValue work the same way for their axes.
	 */
	public float rotationXValue;
	public float rotationValue;
	public float rotationYValue;
	/**
	 * Multiplier in getVisibility, read once from the "active" attribute; it stays 0 until
	 * parseScene or setActive sets it.
	 */
	public float activeValue;
	/**
	 * Extra alpha factor on a 0..255 scale; the constructor's 255 leaves the attribute's alpha
	 * unchanged.
	 */
	public float alphaValue;
	/**
	 * Collects only the images of a layered group that have no xfermode, as decided in parseImage.
	 */
	public ArrayList<ImageElement> images;
	public ArrayList<Animation> animations;
	public ArrayList<SliderElement> sliders;
	public ArrayList<ButtonWidget> buttons;
	public AnimatedValue layeredAttribute;
	public AnimatedValue rotationXAttribute;
	public AnimatedValue clipAttribute;
	public AnimatedValue rotationAttribute;
	public AnimatedValue heightAttribute;
	public AnimatedValue widthAttribute;
	public AnimatedValue visibilityAttribute;
	public AnimatedValue alphaAttribute;
	public AnimatedValue rotationYAttribute;
	public AnimatedValue yAttribute;
	public AnimatedValue xAttribute;
	/**
	 * Set by setParent; it stays null for the root, whose getters then use neutral values (0 for
	 * sums, 1 for products).
	 */
	public SceneElement parent;
	public float xShift;
	public float xOffset;
	public float yOffset;
	public AnimationConfig context;
	public ArrayList<AlphaView> children;
	public Object tag;
	public String name;

	/**
	 * Maps a nested tag name to its handler; parseScene skips tags that have no entry.
	 */
	public HashMap<String,ElementHandler<XmlPullParser, Void>> parsers;

	/**
	 * Only the lists and parsers are built here; the attributes come later from parseScene.
	 */
	public SceneElement(AnimationConfig context) {
		this.context = context;
		this.children = new ArrayList<AlphaView>();
		this.alphaValue = 255;
		this.animations = new ArrayList<Animation>();
		this.sliders = new ArrayList<SliderElement>();
		this.buttons = new ArrayList<ButtonWidget>();
		this.images = new ArrayList<ImageElement>();

		initParsers();
	}

	@Override
	public AnimationConfig getVariables()
	{
		return context;
	}

	@Override
	public void setRotationX(float p1)
	{
		rotationXValue=p1;
		for(AlphaView viewListener:children)
			viewListener.onPropertyChanged("rotationX");
	}

	@Override
	public void setRotationY(float p1)
	{
		rotationYValue=p1;
		for(AlphaView viewListener:children)
			viewListener.onPropertyChanged("rotationY");
	}

	@Override
	public void setRotation(float p1)
	{
		rotationValue=p1;
		for(AlphaView viewListener:children)
			viewListener.onPropertyChanged("rotation");
	}

	@Override
	public void setAlpha(float p1)
	{
		alphaValue=p1;
		for(AlphaView viewListener:children)
			viewListener.onPropertyChanged("alpha");
	}

	@Override
	public void setVisibility(float p1) {
		// Requires parseScene first, because visibilityAttribute is null before it.
		visibilityAttribute.setValue(p1);
	}

	@Override
	public void setActive(float p1) {
		// activeValue is a plain field, not an attribute, so the visibility logic is run by
		// calling onValueChanged directly.
		activeValue = p1;
		onValueChanged("visibility", 0);
	}

	@Override
	public void onValueChanged(String p1,float p2) {
		// Every change is relayed to the children first; "x" and "y" also refresh button bounds,
		// since those depend on position.
		for(AlphaView viewListener:children)
			viewListener.onPropertyChanged(p1);
		if(p1.equals("x") || p1.equals("y"))
			for(ButtonWidget button:buttons)
				button.updateBounds();
		if(p1.equals("visibility")) {
			// Uses the effective visibility, so a node hidden by a hidden parent stops its
			// animations even if its own attribute is 1.
			if (getVisibility()!=0) {
				start();
				for(SliderElement slider:sliders)
					slider.setVisibility("true");
			} else {
				stop();
				for(SliderElement slider:sliders)
					slider.setVisibility("false");
			}
			// Only named nodes publish; a node named "clock" sets "clock.visibility" to "1.0" or
			// "0.0", because a float is concatenated to a string.
			if(name != null)
				context.setVariable(name+".visibility",getVisibility()+"");
		}
	}

	@Override
	public void setSize(float p1,float p2) {
	}

	@Override
	public void setShift(float p1,float p2)
	{
		// The shift is kept apart from the offset that setPosition writes; getX and getY add both.
		xShift=p1;
		yShift=p2;
		for(AlphaView viewListener:children)
		{
			viewListener.onPropertyChanged("x");
			viewListener.onPropertyChanged("y");
		}
		for(ButtonWidget button:buttons)
			button.updateBounds();
	}

	@Override
	public void setPosition(float p1,float p2)
	{
		xOffset=p1;
		yOffset=p2;
		for(AlphaView viewListener:children)
		{
			viewListener.onPropertyChanged("x");
			viewListener.onPropertyChanged("y");
		}
		for(ButtonWidget button:buttons)
			button.updateBounds();
	}

	public ArrayList<ImageElement> getImages() {
		return images;
	}

	@Override
	public String getName(){
		return name;
	}

	// Alpha is scaled by the parent's alpha and rounded to a whole value in 0..255
	public float getAlpha() {
		// Example: attribute 200, parent's effective alpha 128, alphaValue 255 gives
		// 200*(128/255)*255/255+0.5 = 100.89, which is truncated to 100.
		float parentAlpha = 1;
		if(parent != null)
			parentAlpha = parent.getAlpha()/255f;
        return (int)(alphaAttribute.getValue()* parentAlpha * this.alphaValue /255.0f+0.5f);
	}

	public float getVisibility() {
		// A product over the whole chain: one zero anywhere, whether from an ancestor or from
		// activeValue, makes the result 0.
		float visibility = 1;
		if(parent != null)
			visibility = parent.getVisibility();

        return visibilityAttribute.getValue() * visibility * this.activeValue;
	}

	public void setParent(SceneElement parent) {
		this.parent = parent;
		// Registers this node as a child so that parent notifications, such as onPropertyChanged,
		// also reach it.
		parent.addAlphaView(this);
	}

	public void addAlphaView(AlphaView view) {
		children.add(view);
	}

	public ArrayList<AlphaView> getAlphaViews() {
		return children;
	}

	public float getRotationX() {
		// Absolute angle summed up the chain: a parent at 30 and an own attribute of 15 give 45
		// when rotationXValue is 0.
		float rotation = 0;
		if(parent != null)
			rotation = parent.getRotationX();
        return rotationXAttribute.getValue() + rotation + this.rotationXValue;
	}

	public float getRotationY() {
		float rotation = 0;
		if(parent != null)
			rotation = parent.getRotationY();
        return rotationYAttribute.getValue() + rotation + this.rotationYValue;
	}

	public float getRotation() {
		float rotation = 0;
		if(parent != null)
			rotation = parent.getRotation();
        return rotationAttribute.getValue() + rotation + this.rotationValue;
	}

	public float getY() {
		float y = 0;
		if(parent != null)
			y = parent.getY();
        // Absolute y: with a parent at 100, an attribute of 20, a yOffset of 5 and a yShift of 0,
        // the result is 125.
        return yAttribute.getValue() + y + this.yOffset + yShift;
	}


	public float getX() {
		float x = 0;
		if(parent != null)
			x = parent.getX();
        // Computed the same way as getY: the parent's absolute x plus this node's attribute,
        // offset and shift.
        return xAttribute.getValue() + x + this.xOffset + xShift;
	}

	public float getWidth() {
        return widthAttribute.getValue();
	}

	public float getHeight() {
        return heightAttribute.getValue();
	}

	public boolean isClipped() {
		// Only an exact value of 1 clips; the "clip" attribute defaults to 0.
		return clipAttribute != null && clipAttribute.getValue() == 1;
	}

	@Override
	public void start() {
		for (Animation animation : animations) {
			animation.start();
		}
	}

	@Override
	public void pause() {
		for (Animation animation : animations) {
			animation.pause();
		}
	}

	@Override
	public void stop() {
		for (Animation animation : animations) {
			animation.stop();
		}
	}

	@Override
	public void setAnimation(String p1) 
	{
		// Values other than "play" and "stop" are ignored.
		if(p1.equals("play")){
			start();
		}else if(p1.equals("stop")){
			stop();
		}
	}

	@Override
	public void setVisibility(String p1) 
	{
		if(p1.equals("true") || p1.equals("false")){
			visibilityAttribute.setValue(p1.equals("true") ? 1 : 0);
		} else if(p1.equals("toggle")){
			// "toggle" treats any value other than exactly 1 as hidden, so a value of 0.5 becomes
			// 1.
			if(visibilityAttribute.getValue() == 1)
				visibilityAttribute.setValue(0);
			else
				visibilityAttribute.setValue(1);
		}
	}

	@Override
	public void onPropertyChanged(String p1) 
	{
		// Relays a property change from an ancestor down the tree, so nested groups notify their
		// own children. The loop variable shadows the alphaAttribute field, which is not touched
		// here.
		for(AlphaView alphaAttribute:children){
			alphaAttribute.onPropertyChanged(p1);
		}
	}

	@Override
	public void setClickable(String p1)
	{
		for(AlphaView viewListener:children){
			// Only Container children receive the flag; nested SceneElements pass it on further
			// down.
			if(viewListener instanceof Container)
				((Container) viewListener).setClickable(p1);
		}
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public void registerListeners()
	{
		xAttribute.addListener(this);
		yAttribute.addListener(this);
		widthAttribute.addListener(this);
		heightAttribute.addListener(this);
		alphaAttribute.addListener(this);
		rotationAttribute.addListener(this);
		rotationXAttribute.addListener(this);
		rotationYAttribute.addListener(this);
		visibilityAttribute.addListener(this);

	}


	public void initParsers() {
		// Ten tag names are mapped; each handler calls the matching parse method of this node and
		// returns null.
		parsers = new HashMap<>();
		parsers.put("Image", new ElementHandler<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser xmlPullParser) {
				parseImage(xmlPullParser);
				return null;
			}
		});
		parsers.put("Frame", new ElementHandler<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser xmlPullParser) {
				parseFrame(xmlPullParser);
				return null;
			}
		});
		parsers.put("Text", new ElementHandler<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser xmlPullParser) {
				parseText(xmlPullParser);
				return null;
			}
		});
		parsers.put("ImageNumber", new ElementHandler<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser xmlPullParser) {
				parseImageNumber(xmlPullParser);
				return null;
			}
		});
		
		parsers.put("Slider", new ElementHandler<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser xmlPullParser) {
				parseSlider(xmlPullParser);
				return null;
			}
		});
		
		parsers.put("Button", new ElementHandler<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser xmlPullParser) {
				parseButton(xmlPullParser);
				return null;
			}
		});

		parsers.put("Group", new ElementHandler<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser xmlPullParser) {
				parseGroup(xmlPullParser);
				return null;
			}
		});

		parsers.put("PositionAnimation", new ElementHandler<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser xmlPullParser) {
				parsePositionAnimation(xmlPullParser);
				return null;
			}
		});

		parsers.put("AlphaAnimation", new ElementHandler<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser xmlPullParser) {
				parseAlphaAnimation(xmlPullParser);
				return null;
			}
		});

		parsers.put("RotationAnimation", new ElementHandler<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser xmlPullParser) {
				parseRotationAnimation(xmlPullParser);
				return null;
			}
		});
	}


	public boolean parseScene(XmlPullParser parser, String tagName) {
		try
		{
			
			// Width and height fall back from "w"/"h" to "width"/"height", and rotation falls back
			// to "angle". Alpha defaults to 255, active and visibility default to 1, and the rest
			// default to 0.
			name = parser.getAttributeValue(null, "name");

			xAttribute = new AnimatedValue(context,"x",parser.getAttributeValue(null, "x"),0,null,true);
			yAttribute = new AnimatedValue(context,"y",parser.getAttributeValue(null, "y"),0,null,true);

			String widthAttr = parser.getAttributeValue(null, "w");
			if(widthAttr == null) widthAttr = parser.getAttributeValue(null, "width");
			widthAttribute = new AnimatedValue(context,"width",widthAttr,0,null,true);

			String heightAttr = parser.getAttributeValue(null, "h");
			if(heightAttr == null) heightAttr = parser.getAttributeValue(null, "height");
			heightAttribute = new AnimatedValue(context,"height",heightAttr,0,null,true);

			alphaAttribute = new AnimatedValue(context,"alpha",parser.getAttributeValue(null, "alpha"),255,null,false);

			String rotationAttr =  parser.getAttributeValue(null, "rotation");
			if(rotationAttr == null) rotationAttr = parser.getAttributeValue(null, "angle");
			rotationAttribute = new AnimatedValue(context,"rotation",rotationAttr,0,null,false);

			rotationXAttribute = new AnimatedValue(context,"rotationX",parser.getAttributeValue(null, "rotationX"),0,null,false);
			rotationYAttribute = new AnimatedValue(context,"rotationY",parser.getAttributeValue(null, "rotationY"),0,null,false);

			// Only the current value is kept; later changes to the "active" expression are not
			// followed.
			activeValue = new AnimatedValue(context,"active",parser.getAttributeValue(null, "active"),1,null,false).getValue();

			visibilityAttribute = new AnimatedValue(context,"visibility",parser.getAttributeValue(null, "visibility"),1,null,false);

            layeredAttribute = new AnimatedValue(context,"layered",parser.getAttributeValue(null, "layered"),0,null,false);

            clipAttribute = new AnimatedValue(context,"clip",parser.getAttributeValue(null, "clip"),0,null,false);

			// A nested Group is read to its own closing tag by a recursive parseScene, so this
			// loop sees only the end tag of its own element.
			while (true){
				int eventType = parser.next();
				if(eventType == XmlPullParser.START_TAG) {
					ElementHandler<XmlPullParser, Void> handler = parsers.get(parser.getName());
					if(handler != null) handler.handle(parser);
				}else if(eventType == XmlPullParser.END_TAG && parser.getName().equals(tagName)) {
					// Listeners are added only after a complete parse; on end of document or an
					// exception, false is returned and none are registered.
					registerListeners();
					return true;
				}else if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				}
			}
		}
		catch (Throwable e)
		{
            e.printStackTrace();
		}
		
		return false;
	}

    public final void parseImage(final XmlPullParser parser)
    {
        ImageElement image = new ImageElement(context);
        if (image.parseAttributes(parser, "Image"))
        {
            // Only unblended images of a layered group are collected into the group itself
            if (layeredAttribute.getValue() != 1 || !TextUtils.isEmpty(image.getXfermode())) {
                registerImage(image);
            }else{
                addImage(image);
            }
        }

    }

	public final void registerImage(ImageElement image) {
		// The tag and group link the element back to this node; named elements are also made
		// reachable through context.elementsByName.
		image.setTag(tag);
		image.setGroup(this);
		if(image.getName() != null)
			context.elementsByName.put(image.getName(), image);
	}

	public final void addImage(ImageElement image) {
		images.add(image);
	}

	public void addButton(ButtonWidget button) {
		buttons.add(button);
	}

    public final void parseButton(final XmlPullParser parser)
    {
        ButtonWidget button = new ButtonWidget(context);
		// The transform is attached before parsing, so the button is bound to this node's position
		// from the start.
		button.setTransform(this);
        if (button.parseElement(parser, "Button"))
        {
            // Interactive elements go into the shared context list; buttons in this node's buttons
            // list get updateBounds calls on x/y changes.
            context.interactiveElements.add(button);
			if(button.getName() != null) {
				context.elementsByName.put(button.getName(),button);
			}
			
        }
    }

    public final void parseFrame(final XmlPullParser parser)
    {
        InteractiveFrame frame = new InteractiveFrame(context);
        if (frame.parseView(parser, "Frame"))
        {
            frame.setTag(tag);
			frame.setGroup(this);
            if (frame.getName() != null)
                context.elementsByName.put(frame.getName(), frame);

        }
    }

    public final void parseText(final XmlPullParser parser)
    {
        TextElement textElement = new TextElement(context);
        if (textElement.parse(parser, "Text"))
        {
            textElement.setTag(tag);
			textElement.setGroup(this);
			if(textElement.getName() != null){
				context.elementsByName.put(textElement.getName(), textElement);
			}
        }
    }

    public final void parseImageNumber(final XmlPullParser parser)
    {
        ImageNumberElement imageNumber = new ImageNumberElement(context);
        if (imageNumber.parseImage(parser, "ImageNumber"))
        {
            imageNumber.setTag(tag);
			imageNumber.setGroup(this);
			if(imageNumber.getName() != null) {
				context.elementsByName.put(imageNumber.getName(), imageNumber);
			}
        }

    }

    public final void parseSlider(XmlPullParser parser)
    {
        SliderElement slider=new SliderElement(context);
        if (slider.parse(parser, "Slider"))
        {
            context.interactiveElements.add(slider);
            if(slider.getName()!=null)
                context.elementsByName.put(slider.getName(), slider);
            // Kept locally so that visibility changes on this node can show or hide the slider.
            sliders.add(slider);
        }
    }

	public final void parseGroup(final XmlPullParser parser)
	{
		SceneElement group = new SceneElement(context);
		// The tag is set before parsing because the child passes it on to the elements it creates
		// while parsing.
		group.setTag(tag);
		if (group.parseScene(parser, "Group"))
		{
			// A group that fails to parse is not attached to this node.
			group.setParent(this);
			if(group.getName() != null) {
				context.elementsByName.put(group.getName(), group);
			}
		}

	}
	
	public final void parsePositionAnimation(final XmlPullParser parser) {
		PositionAnimation anim = new PositionAnimation(this);
		if (anim.parse(parser)) {
            // Added both to the context and to the local list, so start, pause and stop on this
            // node drive the animation.
            context.addAnimation(anim);
			animations.add(anim);
		}
	}

	public final void parseAlphaAnimation(final XmlPullParser parser) {
		AlphaAnimation anim = new AlphaAnimation(this);
		if (anim.parse(parser)) {
            context.addAnimation(anim);
			animations.add(anim);
		}

	}

	public final void parseRotationAnimation(final XmlPullParser parser) {
		RotationAnimation anim = new RotationAnimation(this);
		if (anim.parse(parser)) {
            context.addAnimation(anim);
			animations.add(anim);
		}

	}


}
