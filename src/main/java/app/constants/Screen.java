/*
 * Abstract base for screens with update and paint, holding four shared static Level fields that
 * cinitclone creates at class load and clears sets to null.
 */
package app.constants;

import javax.microedition.lcdui.Graphics;

public abstract class Screen{

public static Level depth;
public static Level cellCount;
public static Level runTime;
public static Level counter;

static{
Static.regClass(43);
cinitclone();
}

//创建静态字段
public static void cinitclone(){
depth       =    new Level();
cellCount  =    new Level();
runTime     =    new Level();
counter     =    new Level();
}

public abstract void update();
public abstract void paint(Graphics g);

//清除
public static void clears(){
// Afterwards the fields stay null until cinitclone runs again.
depth       =    null;
cellCount  =    null;
runTime     =    null;
counter     =    null;
}
}
