/*
 * Orders Content items by start time with the latest first; FriendLikeTask sorts the liked-content
 * list with it before showing it.
 */
package com.sollerix.android.calendar365.friends;

import com.sollerix.android.calendar365.subscription.model.ContentModel.Content;

import java.util.Comparator;

  class ContentDateComparator implements Comparator<Content>{
	  final FriendLikeTask main;

	  ContentDateComparator(FriendLikeTask main) {
		    this.main = main;
	  }
	  
      public int compareByDate(Content content1, Content content2) {
         long startTime1 = content1.getStartTime();
         long startTime2 = content2.getStartTime();
         // Only the sign of the difference matters: starts 100 and 200 give -100, so 1 is returned
         // and the item starting at 200 sorts first.
         long result=startTime1-startTime2;
         if(result==0)
             return 0;
         else if(result>0)
             return -1;
         else return 1;
      }
      @Override
      public int compare(Content arg0, Content arg1) {
          return compareByDate(arg0,arg1);
      }
	}
