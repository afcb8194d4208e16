package com.melrobex.ui.consumer.gui.utility;

import com.melrobex.common.log.Logger;
import com.melrobex.common.log.PcdrCategory;
import com.melrobex.common.utility.NullChecker;
import com.melrobex.common.utility.OperatingSystem;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * This class gets and returns a requested image.
 */
public class ImageManager
{
   private static final Logger CAT = PcdrCategory.getInstance(ImageManager.class.getName());
   private static final String SEP = File.separator;
   /**
    * These folders are computed once at class load from user.dir. A later change of that property
    * does not move them. Each ends with a separator, so image names are appended with no separator
    * in front.
    */
   private static final String ROOT_FOLDER = (new StringBuffer()).append(OperatingSystem.getStartOfURL()).append(System.getProperty("user.dir")).append(SEP).append("Java").append(SEP).toString();
   private static final String IMAGE_FOLDER = (new StringBuffer()).append(OperatingSystem.getStartOfURL()).append(System.getProperty("user.dir")).append(SEP).append("Java").append(SEP).append("images").append(SEP).toString();
   private static final String ENGINE_IMAGE_FOLDER = (new StringBuffer()).append(OperatingSystem.getStartOfURL()).append(System.getProperty("user.dir")).append(SEP).append("Java").append(SEP).append("images").append(SEP).append("com").append(SEP).append("melrobex").append(SEP).append("engine").append(SEP).append("v4").append(SEP).toString();

   /** Device images **/
   /** PCDoctor icon number */
   public static final int PCDOCTOR = 0;

   /** Logo number */
   public static final int LOGO = 1;

   /** Audio Devices number */
   public static final int AUDIO_DEVICES = 2;

   /** Storage Devices number */
   public static final int STORAGE_DEVICES = 3;

   /** Video Devices number */
   public static final int VIDEO_DEVICES = 4;

   /** Other Devices number */
   public static final int OTHER_DEVICES = 5;

   /** Communication Devices number */
   public static final int COMMUNICATION_DEVICES = 6;

   /** System Devices number */
   public static final int SYSTEM_DEVICES = 7;


   /** Test Result images **/
   /** Test passed icon */
   public static final int PASSED = 8;

   /** Test failed icon */
   public static final int FAILED = 9;

   /** N/A icon */
   public static final int NA = 10;

   /** Running icon */
   public static final int RUNNING = 11;

   /** Arrow icon. */
   public static final int ERROR_ARROW = 12;



   /** Save icon. */
   public static final int SAVE = 13;

   /** Print icon. */
   public static final int PRINT = 14;

   /** Back icon. */
   public static final int BACK = 15;

   /** Forward icon. */
   public static final int FORWARD = 16;

   private ImageManager() {
   }

   /**
    *  Returns an ImageIcon for the requested image.
    *
    * @param number defines the image number, one of the image constants of this class
    * @return the ImageIcon used for the image
    * @throws IllegalArgumentException when the number does not represent a valid image
    */
   public static ImageIcon getImage(int number) throws IllegalArgumentException {
      // Only a malformed URL fails here. ImageIcon does not throw for a URL that points to a
      // missing file, so such a call still returns an icon.
      try {
         // A new ImageIcon is built on every call, and nothing is cached. Device images come from
         // the engine folder, and the rest come from the CUI images folder.
         switch (number) {
            case PCDOCTOR:
               return new ImageIcon(new URL((new StringBuffer()).append(IMAGE_FOLDER).append("pcdoctor.gif").toString()));

            case LOGO:
               return new ImageIcon(new URL((new StringBuffer()).append(IMAGE_FOLDER).append("pcdr.gif").toString()));

            case AUDIO_DEVICES:
               return new ImageIcon(new URL((new StringBuffer()).append(ENGINE_IMAGE_FOLDER).append("dt_audio.gif").toString()));

            case STORAGE_DEVICES:
               return new ImageIcon(new URL((new StringBuffer()).append(ENGINE_IMAGE_FOLDER).append("dt_storage.gif").toString()));

            case VIDEO_DEVICES:
               return new ImageIcon(new URL((new StringBuffer()).append(ENGINE_IMAGE_FOLDER).append("dt_video.gif").toString()));

            case OTHER_DEVICES:
               return new ImageIcon(new URL((new StringBuffer()).append(ENGINE_IMAGE_FOLDER).append("dt_other.gif").toString()));

            case COMMUNICATION_DEVICES:
               return new ImageIcon(new URL((new StringBuffer()).append(ENGINE_IMAGE_FOLDER).append("dt_communications.gif").toString()));

            case SYSTEM_DEVICES:
               return new ImageIcon(new URL((new StringBuffer()).append(ENGINE_IMAGE_FOLDER).append("dt_system.gif").toString()));

            case PASSED:
               return new ImageIcon(new URL((new StringBuffer()).append(IMAGE_FOLDER).append("passed.gif").toString()));

            case FAILED:
               return new ImageIcon(new URL((new StringBuffer()).append(IMAGE_FOLDER).append("failed.gif").toString()));

            case NA:
               return new ImageIcon(new URL((new StringBuffer()).append(IMAGE_FOLDER).append("na.gif").toString()));

            case RUNNING:
               return new ImageIcon(new URL((new StringBuffer()).append(IMAGE_FOLDER).append("running.gif").toString()));

            case ERROR_ARROW:
               return new ImageIcon(new URL((new StringBuffer()).append(IMAGE_FOLDER).append("arrow.gif").toString()));

            case SAVE:
               return new ImageIcon(new URL((new StringBuffer()).append(IMAGE_FOLDER).append("savesun.gif").toString()));

            case PRINT:
               return new ImageIcon(new URL((new StringBuffer()).append(IMAGE_FOLDER).append("printsun.gif").toString()));

            case BACK:
               return new ImageIcon(new URL((new StringBuffer()).append(IMAGE_FOLDER).append("backsun.gif").toString()));

            case FORWARD:
               return new ImageIcon(new URL((new StringBuffer()).append(IMAGE_FOLDER).append("forwardsun.gif").toString()));



            // Any number outside 0 to 16 ends here. A new constant needs its own case, or requests
            // for it throw.
            default:
               throw new IllegalArgumentException((new StringBuffer()).append("There is no image for constant ").append(number).append(".").toString());
         }
      }
      catch (MalformedURLException e) {
         // The cause is only logged. Callers see an IllegalArgumentException that names the
         // constant but carries no cause.
         CAT.warn(e.getMessage(), e);
         throw new IllegalArgumentException((new StringBuffer()).append("Illegal image location for constant ").append(number).append(".").toString());
      }
   }

   /**
    * Returns an ImageIcon for the specified image name for the Diagnostic Engine
    * image path.
    *
    * @param imageName the name of the image
    * @return the ImageIcon used for the image
    * @throws NullPointerException when any parameter is null
    * @throws IllegalArgumentException when the image requested is wrong
    */
   public static ImageIcon getEngineImage(String imageName) throws NullPointerException {
      // The name is appended as given, so it may include subfolders below the engine image folder.
      NullChecker.check("name", imageName);

      try {
         // Each call builds a new icon. A missing file is not reported here.
         return new ImageIcon(new URL((new StringBuffer()).append(ENGINE_IMAGE_FOLDER).append(imageName).toString()));
      }
      catch (MalformedURLException e) {
         // The exception is converted so every lookup method fails with IllegalArgumentException;
         // the original exception is kept only in the log.
         CAT.warn(e.getMessage(), e);
         throw new IllegalArgumentException((new StringBuffer()).append("Illegal image location for image ").append(imageName).append(".").toString());
      }
   }

   /**
    * Returns an ImageIcon for the specified image name for the CUI
    * image path.
    *
    * @param imageName the name of the image
    * @return the ImageIcon used for the image
    * @throws NullPointerException when any parameter is null
    * @throws IllegalArgumentException when the image requested is wrong
    */
   public static ImageIcon getCUIImage(String imageName) throws NullPointerException {
      NullChecker.check("name", imageName);

      try {
         // The name is resolved under the CUI images folder and may include subfolders.
         return new ImageIcon(new URL((new StringBuffer()).append(IMAGE_FOLDER).append(imageName).toString()));
      }
      catch (MalformedURLException e) {
         CAT.warn(e.getMessage(), e);
         throw new IllegalArgumentException((new StringBuffer()).append("Illegal image location for image ").append(imageName).append(".").toString());
      }
   }

   /**
    *  Returns an ImageIcon for the path, relative to the product folder.
    *
    * @param path the path to the image from the product folder
    * @return the ImageIcon used for the image
    * @throws NullPointerException when any parameter is null
    * @throws IllegalArgumentException when the path does not reference a valid image
    */
   public static ImageIcon getImageFromPath(String path) throws NullPointerException {
      NullChecker.check("path", path);

      try {
         // The path is resolved under the Java folder of the working directory and appended as
         // given, with no separator added.
         return new ImageIcon(new URL((new StringBuffer()).append(ROOT_FOLDER).append(path).toString()));
      }
      catch (MalformedURLException e) {
         CAT.warn(e.getMessage(), e);
         throw new IllegalArgumentException((new StringBuffer()).append("Illegal image location for image ").append(path).append(".").toString());
      }
   }
}
