#!/usr/bin/env bash
# Starts the NetCDF to CSV Converter, built by `mvn -B clean verify`, through the Equinox launcher on the
# current DISPLAY. The bundles are laid out in app/ (or $APP_DIR); the workspace, which keeps the
# preferences, stays in app/workspace across runs. Arguments are handed on to the launcher.
set -euo pipefail
cd "$(dirname "$0")"
app="$(realpath -m "${APP_DIR:-app}")"
rm -rf "$app/plugins" "$app/configuration"
mkdir -p "$app/plugins" "$app/configuration" "$app/workspace"
cp target/bundles/*.jar target/gov.pelvovio.jem.converters.netcdftocsv-*.jar "$app/plugins/"

framework= launcher= bundles=
for jar in "$app"/plugins/*.jar; do
    name=$(unzip -p "$jar" META-INF/MANIFEST.MF | tr -d '\r' | sed -e ':a' -e 'N' -e '$!ba' -e 's/\n //g' \
        | sed -n 's/^Bundle-SymbolicName: *\([^;]*\).*/\1/p')
    case "$name" in
        '') continue ;;
        org.eclipse.osgi) framework=$jar; continue ;;
        org.eclipse.equinox.launcher) launcher=$jar; continue ;;
        org.eclipse.core.runtime) start=@start ;;
        org.apache.felix.scr | org.eclipse.equinox.common | org.eclipse.equinox.event) start=@2:start ;;
        *) start= ;;
    esac
    bundles="${bundles:+$bundles,}reference:file:$jar$start"
done

cat > "$app/configuration/config.ini" <<INI
osgi.framework=file:$framework
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
eclipse.product=gov.pelvovio.jem.converters.netcdftocsv.product
eclipse.application=gov.pelvovio.jem.converters.netcdftocsv.application
osgi.instance.area=file:$app/workspace
osgi.configuration.cascaded=false
INI

exec java -jar "$launcher" -configuration "file:$app/configuration/" -nosplash -consoleLog "$@"
