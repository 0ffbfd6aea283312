/*
 * Holds static helpers for text and layout: score and time formatting, console tracing, and a menu
 * rectangle sized from the screen height.
 */
package sk.minotra.master2048;

import sk.minotra.master2048.util.Rectangle;

public class Common
{
	/**
	 * Builds the string from the lowest three digits upward, putting a dot before each zero-padded
	 * group; 1234567 gives 1.234.567 and 1005 gives 1.005. A negative score skips the loop and
	 * prints as Integer.toString gives it.
	 */
	public static String scoreToPrint(int score) {
    	String result="";
    	int modulo =0;
    	
    	while (score>=1000)
    	{
    		modulo = score %1000;
    		if (modulo < 10 ) result=".00"+Integer.toString(modulo)+result; else 
    			if (modulo < 100 ) result=".0"+Integer.toString(modulo)+result; else
    				result="."+Integer.toString(modulo)+result;
    		score = score/1000;
    	}
    	
    	result = Integer.toString(score)+result;
    	
    	return result;
    }
    
    /**
     * Hours appear only from 3600 seconds on and are not padded, while minutes and seconds always
     * take two digits; 3725 gives 1:02:05 and 65 gives 01:05.
     */
    public static String secToTime(int sec ){
    	String result ="";
    	
    	if( sec/3600 > 0 ) result = Integer.toString(sec/3600)+":"+result; 
    	    	
    	if( (sec%3600)/60 > 9 ) result += Integer.toString((sec%3600)/60)+":"; else
    		 if ( (sec%3600)/60 > 0 ) result += "0"+Integer.toString((sec%3600)/60)+":"; else result+="00:";
    	
    	if( sec%60 > 9 ) result += Integer.toString(sec%60); else
    		if( sec%60 > 0 ) result += "0"+Integer.toString(sec%60); else result += "00";
    	
    	return result;
    }
    
    /**
     * The condition is constant true, so every trace prints to standard output.
     */
    public static void trace(String t) {
        if( true) {
            System.out.println(t);
        }
    }

    public static void trace(int t) {
        if( true ) {
        	System.out.println(t);
        }
    }

    public static void trace(boolean t) {
        if( true ) {
            System.out.println(t);
        }
    }
    
    /**
     * Chooses top and bottom margins from the first height bracket that fits, with width 480
     * changing the margins in the 320 and 640 brackets; above 960 both margins stay 0.
     */
    public static Rectangle getMenuArea( int WIDTH, int HEIGHT )
    {
        int menuAreaTop = 0;
        int menuAreaBottom = 0;

        if( HEIGHT <= 130 )
        {
        	menuAreaTop = 30;
        	menuAreaBottom = 5;
        }
        else
        if( HEIGHT <= 149 )
        {
        	menuAreaTop = 45;
        	menuAreaBottom = 10;
        }
        else
        if( HEIGHT <= 160 )
        {
        	menuAreaTop = 50;
        	menuAreaBottom = 25;
        }
        else
        if( HEIGHT <= 176 )
        {
        	menuAreaTop = 65;
        	menuAreaBottom = 15;
        }
        else
        if( HEIGHT <= 208 )
        {
        	menuAreaTop = 65;
        	menuAreaBottom = 20;
        }
        else
        if( HEIGHT <= 220 )
        {
        	menuAreaTop = 70;
        	menuAreaBottom = 20;
        }
        else
        if( HEIGHT <= 240 )
        {
        	menuAreaTop = 80;
        	menuAreaBottom = 27;
        }
        else
        if( HEIGHT <= 260 )
        {
        	menuAreaTop = 85;
        	menuAreaBottom = 20;
        }
        else
        if( HEIGHT <= 287 )
        {
        	menuAreaTop = 85;
        	menuAreaBottom = 20;
        }
        else
        if( HEIGHT <= 320 )
        {
        	// Within this bracket, width 480 gets a taller top margin and a smaller bottom margin
        	// than other widths.
        	if( WIDTH == 480 )
        	{
        		menuAreaTop = 120;
        		menuAreaBottom = 5;
        	}
        	else
        	{
        		menuAreaTop = 100;
        		menuAreaBottom = 20;
        	}
        }
        else
        if( HEIGHT <= 348 )
        {
        	menuAreaTop = 100;
        	menuAreaBottom = 25;
        }
        else
        if( HEIGHT <= 360 )
        {
        	menuAreaTop = 120;
        	menuAreaBottom = 40;
        }
        else
        if( HEIGHT <= 416 )
        {
        	menuAreaTop = 125;
        	menuAreaBottom = 75;
        }
        else
        if( HEIGHT <= 432 )
        {
        	menuAreaTop = 100;
        	menuAreaBottom = 132;
        }
        else
        if( HEIGHT <= 480 )
        {
        	menuAreaTop = 140;
        	menuAreaBottom = 25;
        }
        else
        if( HEIGHT <= 640 )
        {
        	if( WIDTH == 480 )
        	{
				menuAreaTop = 180;
				menuAreaBottom = 40;
        	}
        	else
        	{
				menuAreaTop = 200;
				menuAreaBottom = 140;
        	}
        }
        else
        if( HEIGHT <= 696 )
        {
        	menuAreaTop = 240;
        	menuAreaBottom = 70;
        }
        else
        if( HEIGHT <= 854 )
        {
        	menuAreaTop = 260;
        	menuAreaBottom = 140;
        }
        else
        if( HEIGHT <= 960 )
        {
        	menuAreaTop = 260;
        	menuAreaBottom = 170;
        }

        // Example: height 320 and width 240 take margins 100 and 20, giving x 0, top 100, width
        // 240 and height 200.
        return new Rectangle( 0, menuAreaTop, WIDTH, HEIGHT - menuAreaTop - menuAreaBottom );
    }
}
