/*
 * Loads icons and caches them by resource name in a static map shared by all callers. Each image
 * is tried first as a classpath resource relative to this class, then as a file path.
 */
package com.ur.polyscope.logging.internal;

import com.ur.swing.ImageIconWrapper;
import com.ur.util.logging.Log;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.media.j3d.Texture;
import javax.swing.Icon;

public class ImageLoader
{
  private static final HashMap<String, Icon> cachedIconResources = new HashMap<String, Icon>();
  private static final HashMap<String, Texture> cachedTextureResources = new HashMap<String, Texture>();

  public static Icon getIconImage(String path, String resource)
  {

    // The cache key is the resource name alone, so a later call with a different path but the same
    // name gets the first icon.
    if (!cachedIconResources.containsKey(resource))
    {
      String resourcePath = path + resource;
      cachedIconResources.put(resource, new ImageIconWrapper(resourcePath, tryToLoadImage(resourcePath)));
    }
    return cachedIconResources.get(resource);
  }

  private static BufferedImage tryToLoadImage(String resource)
  {
    try
    {
      // A missing resource makes getResource return null and ImageIO.read throw, which falls
      // through to the file attempt.
      return ImageIO.read(ImageLoader.class.getResource(resource));
    }
    catch (Exception e)
    {
    }
    try
    {
      return ImageIO.read(new File(resource));
    }
    catch (Exception e)
    {
    }

    Log.debug("Failed to load image '" + resource + "'.");

    // When both attempts fail, the icon is still cached, wrapping a null image.
    return null;
  }

}
