#!/bin/sh
# Called by Maven (generate-sources) from ${basedir}: sh android-res.sh [staged|all] [build dir]. Needs Debian packages: aapt
# android-framework-res unzip. Links the sources that are in the build into target/src/main/java (all of them with
# "all"; otherwise those not on excluded-sources.txt), unpacks the AARs of target/aar onto target/classes, pins the
# ids and drawables of R$id.java / R$drawable.java, and runs aapt: target/generated-sources/r, target/resources.ap_,
# target/test-classes/com/android/tools/test_config.properties (read by Robolectric).
set -eu
T=${2:-target}; A=$T/aars; PKG=com.pelrolor.ixdato; TABLES=src/main/java/com/pelrolor/ixdato
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $A $T/classes $T/generated-sources/r $T/test-classes/com/android/tools

# 1. sources: app files (less the staging list) and every stubs/<product>/ tree, as symlinks
rm -rf $T/src; mkdir -p $T/src/main/java
sed -n 's/[[:space:]]*#.*//; /[^[:space:]]/p' excluded-sources.txt | sed 's/[[:space:]]*$//' | sort -u > $T/excluded.txt
[ "${1:-staged}" = all ] && sed -n '/R\$\(id\|drawable\)\.java/p' $T/excluded.txt > $T/excluded.tmp && mv $T/excluded.tmp $T/excluded.txt
R=$PWD
link() { # $1 root, stdin: paths relative to it
  while IFS= read -r f; do mkdir -p "$T/src/main/java/$(dirname "$f")"; ln -sf "$R/$1/$f" "$T/src/main/java/$f"; done
}
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) |
  comm -23 - $T/excluded.txt | link src/main/java
for s in stubs/*/; do [ -d "$s" ] && (cd "$s" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | link "${s%/}"; done

# 2. AARs: code onto the class path, aapt2-only syntax in their res rewritten for aapt v1
S=""; P=""
for f in $T/aar/*.aar; do
  d=$A/$(basename $f .aar)
  if [ ! -d $d ]; then
    unzip -qo $f -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d $T/classes; done
    [ -d $d/res ] && find $d/res -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"[^>]*/>|<item type="id" name="\1"/>|g' -e '/name="android:/s/ format="[^"]*"//' \
      -e 's|<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|' {} +
  fi
  [ -d $d/res ] && S="$S -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$p" ] && { [ -s $d/R.txt ] || [ -d $d/res ]; } && P="$P:$p"
done

# 3. a copy of the app's res with the pins of the id tables: every id, and each drawable that some res defines
rm -rf $T/res; cp -r src/main/res $T/res; mkdir -p $T/res/values
{ find src/main/res $A/*/res -path '*/drawable*' -type f 2>/dev/null | sed 's|.*/||; s|\..*||'
  grep -rhoE '<(drawable|item type="drawable") name="[^"]*"|<item name="[^"]*" type="drawable"' src/main/res $A/*/res 2>/dev/null |
    sed 's/.*name="\([^"]*\)".*/\1/'; } | sort -u > $T/drawables.txt
{ echo '<resources>'
  sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \(0x[0-9a-f]*\);.*/\1 \2/p' "$TABLES/R\$id.java" |
    awk '{ print "<item type=\"id\" name=\"" $1 "\"/>"; print "<public type=\"id\" name=\"" $1 "\" id=\"" $2 "\"/>" }'
  sed -n 's/.*public static final int \([A-Za-z0-9_]*\) = \(0x[0-9a-f]*\);.*/\1 \2/p' "$TABLES/R\$drawable.java" |
    awk 'NR == FNR { have[$1] = 1; next } ($1 in have) { print "<public type=\"drawable\" name=\"" $1 "\" id=\"" $2 "\"/>" }' \
      $T/drawables.txt -
  echo '</resources>'; } > $T/res/values/pins-generated.xml

# aapt v1 rejects forward @id/x references: pre-declare every @+id/x found in any layout/menu/xml
mkdir -p $T/ids/values
{ echo '<resources>'; grep -rhoE '@\+id/[A-Za-z0-9_.]+' src/main/res $A/*/res 2>/dev/null | sort -u |
  sed 's|@+id/\(.*\)|<item type="id" name="\1"/>|' | grep -vxFf "$T/res/values/pins-generated.xml"; echo '</resources>'; } > $T/ids/values/ids.xml
# app res first (it wins over library res); R.java for the app and for every library package
aapt package -f -m --auto-add-overlay --non-constant-id -I $FW -M src/main/AndroidManifest.xml \
  -S $T/res $S -S $T/ids --extra-packages "${P#:}" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_custom_package=$PKG
P
