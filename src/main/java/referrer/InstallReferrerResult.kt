package referrer

/**
 * Install referrer details of the app: the store that installed it, the referrer string,
 * the click and install-begin timestamps (client and server side) and whether the referral
 * came from a click.
 */
data class InstallReferrerResult(
  val appStore: String?,
  val installBeginTimestampSeconds: Long,
  val installReferrer: String?,
  val referrerClickTimestampSeconds: Long,
  val installBeginTimestampServerSeconds: Long?,
  val referrerClickTimestampServerSeconds: Long?,
  val isClickThrough: Boolean
)
