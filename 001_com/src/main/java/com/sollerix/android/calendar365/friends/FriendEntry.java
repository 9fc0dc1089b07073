/*
 * Holds one friend as read from the friend-list JSON: display name, ids, timestamps, an image URL
 * and a channel flag kept as 1 or 0. Pinyin and pinyin initials stay null until their setters run
 * after construction; the adapter's filter lowercases both, so they must be set before an entry is
 * filtered.
 */
package com.sollerix.android.calendar365.friends;

class FriendEntry
{
  final FriendManager owner;
  int channel;
  long created;
  long followingId;
  long groupId;
  long modified;
  String name;
  String pinyin;
  String pinyinInitials;
  String imageUrl;

  public FriendEntry(FriendManager owner, String name, long followingId, long groupId, long created, long modified, int channel, String imageUrl)
  {
    this.owner = owner;
    this.name = name;
    this.followingId = followingId;
    this.groupId = groupId;
    this.created = created;
    this.modified = modified;
    this.channel = channel;
    this.imageUrl = imageUrl;
  }

  public String getName()
  {
    return this.name;
  }

  public void setPinyin(String pinyin) {
    this.pinyin = pinyin;
  }

  public long getFollowingId() {
    return this.followingId;
  }

  public void setPinyinInitials(String pinyinInitials) {
    this.pinyinInitials = pinyinInitials;
  }

  public String getImageUrl() {
    return this.imageUrl;
  }

  public String getPinyin()
  {
    return this.pinyin;
  }

  public String getPinyinInitials()
  {
    return this.pinyinInitials;
  }
}
